package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.view.View;
import android.graphics.Color;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.MyAddress;

import java.util.List;

/**
 * Addresses with edit, copy, delete and set-default buttons; priority 1 marks the default one.
 */
public class AddressAdapter extends RowAdapter<MyAddress> {
    private AddressItemListener itemListener;

    public interface AddressItemListener {
        void onEdit(View view, int position);

        void onCopy(View view, int position);

        void onDelete(View view, int position);

        void onSetDefault(View view, int position);
    }

    public AddressAdapter(List<MyAddress> list, Context context) {
        super(list, context, R.layout.item_address, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemListener(AddressItemListener listener) {
        itemListener = listener;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(final Holder holder, MyAddress address, int position) {
        text(holder, R.id.address_name, address.name);
        text(holder, R.id.address_tel, address.tel);
        text(holder, R.id.address_text, address.address_pre + address.address);
        TextView defaultBox = holder.itemView.findViewById(R.id.address_default);
        defaultBox.setText(address.priority == 1 ? "默认地址" : "设为默认");
        defaultBox.setTextColor(Color.parseColor(address.priority == 1 ? "#ff657b" : "#999999"));
        defaultBox.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onSetDefault(v, holder.getAdapterPosition());
        });
        holder.itemView.findViewById(R.id.address_edit).setOnClickListener(v -> {
            if (itemListener != null) itemListener.onEdit(v, holder.getAdapterPosition());
        });
        holder.itemView.findViewById(R.id.address_copy).setOnClickListener(v -> {
            if (itemListener != null) itemListener.onCopy(v, holder.getAdapterPosition());
        });
        holder.itemView.findViewById(R.id.address_delete).setOnClickListener(v -> {
            if (itemListener != null) itemListener.onDelete(v, holder.getAdapterPosition());
        });
    }
}
