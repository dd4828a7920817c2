package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

/**
 * Goods of the home page sections: tag "ppsg" fills a grid, "myzq" a narrow horizontal row.
 */
public class HomeSectionGoodsAdapter extends RowAdapter<Goods> {

    public HomeSectionGoodsAdapter(List<Goods> list, Context context, String tag) {
        super(list, context, "myzq".equals(tag) ? R.layout.item_goods_small : R.layout.item_goods_grid, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    void bind(Holder holder, Goods goods, int position) {
        bindGoods(holder, goods);
    }
}
