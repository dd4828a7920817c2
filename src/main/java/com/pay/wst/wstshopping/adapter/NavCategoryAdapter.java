package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;

import java.util.List;

/**
 * First-level categories in a vertical list; a tap selects the tapped one before the listener runs.
 */
public class NavCategoryAdapter extends RowAdapter<GoodsCategory> {

    public NavCategoryAdapter(List<GoodsCategory> list, Context context) {
        super(list, context, R.layout.item_nav_category, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    void onItemClicked(View view, int position) {
        CategoryAdapter.select(list, position);
        super.onItemClicked(view, position);
    }

    @Override
    void bind(Holder holder, GoodsCategory category, int position) {
        TextView name = holder.itemView.findViewById(R.id.nav_category_name);
        name.setText(category.typeName);
        name.setTextColor(Color.parseColor(category.isSelected ? "#ff657b" : "#222222"));
        name.setBackgroundColor(Color.parseColor(category.isSelected ? "#ffffff" : "#f5f5f5"));
    }
}
