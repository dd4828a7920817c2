package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

/**
 * Collected goods; in manage mode (Goods.isManaging) each row shows a check box for Goods.isSelected.
 */
public class GoodsAdapter extends RowAdapter<Goods> {
    private OnItemCheckListener itemCheckListener;

    public interface OnItemCheckListener {
        void onItemCheck(View view, Boolean isCheck, int pos);
    }

    public GoodsAdapter(List<Goods> list, Context context) {
        super(list, context, R.layout.item_goods, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(final Holder holder, Goods goods, int position) {
        bindGoods(holder, goods);
        text(holder, R.id.goods_old_price, "原价 ¥" + goods.oldPrice);
        final CheckBox check = holder.itemView.findViewById(R.id.goods_check);
        check.setVisibility(goods.isManaging == 1 ? View.VISIBLE : View.GONE);
        check.setChecked(goods.isSelected == 1);
        check.setOnClickListener(v -> {
            if (itemCheckListener != null) itemCheckListener.onItemCheck(v, check.isChecked(), holder.getAdapterPosition());
        });
    }
}
