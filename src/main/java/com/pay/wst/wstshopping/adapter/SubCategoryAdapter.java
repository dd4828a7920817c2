package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;

import java.util.List;

/**
 * Second-level categories: picture and name, shown in a grid.
 */
public class SubCategoryAdapter extends RowAdapter<GoodsCategory> {

    public SubCategoryAdapter(List<GoodsCategory> list, Context context) {
        super(list, context, R.layout.item_sub_category, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    void bind(Holder holder, GoodsCategory category, int position) {
        image(holder, R.id.sub_category_image, category.imageUrl);
        text(holder, R.id.sub_category_name, category.typeName);
    }
}
