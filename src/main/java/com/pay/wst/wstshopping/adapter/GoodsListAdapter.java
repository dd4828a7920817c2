package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

/**
 * Goods search results: grid cells when grid is true (grid layout manager), else list rows.
 */
public class GoodsListAdapter extends RowAdapter<Goods> {

    public GoodsListAdapter(List<Goods> list, Context context, boolean grid) {
        super(list, context, grid ? R.layout.item_goods_grid : R.layout.item_goods_list, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, Goods goods, int position) {
        bindGoods(holder, goods);
        text(holder, R.id.goods_buy_no, goods.goodsType + " 已售" + goods.buyNo);
    }
}
