package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

/**
 * The service provider's own goods in a grid, with how many bought each.
 */
public class ServiceGoodsAdapter extends RowAdapter<Goods> {

    public ServiceGoodsAdapter(List<Goods> list, Context context) {
        super(list, context, R.layout.item_goods_grid, true);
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
        text(holder, R.id.goods_buy_no, "已售" + goods.buyNo);
    }
}
