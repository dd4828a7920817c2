package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;

import java.util.List;

/**
 * Horizontal category strip; a tap selects the tapped category before the listener runs.
 */
public class CategoryAdapter extends RowAdapter<GoodsCategory> {

    public CategoryAdapter(List<GoodsCategory> list, Context context) {
        super(list, context, R.layout.item_category, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    void onItemClicked(View view, int position) {
        select(list, position);
        super.onItemClicked(view, position);
    }

    /** Marks only the category at position selected. */
    static void select(List<GoodsCategory> categories, int position) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).isSelected = i == position;
        }
    }

    @Override
    void bind(Holder holder, GoodsCategory category, int position) {
        TextView name = holder.itemView.findViewById(R.id.category_name);
        name.setText(category.typeName);
        name.setTextColor(Color.parseColor(category.isSelected ? "#ff657b" : "#222222"));
        holder.itemView.findViewById(R.id.category_line).setVisibility(category.isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
