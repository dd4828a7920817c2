package com.pay.wst.wstshopping.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
