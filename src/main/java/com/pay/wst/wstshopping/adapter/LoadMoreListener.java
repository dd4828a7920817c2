package com.pay.wst.wstshopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore when the list is scrolled on and its last row shows.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View last = manager.getChildAt(manager.getChildCount() - 1);
        if (dy > 0 && last != null && manager.getPosition(last) == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
