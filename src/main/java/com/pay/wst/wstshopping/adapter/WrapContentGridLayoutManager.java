package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
