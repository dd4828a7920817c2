/*
 * Screen with a header scroll view whose scrollable part is a goods list, and a panel with more
 * content that can be opened and closed. The activity registers itself with the scroll view, which
 * then gets the list through getScrollableView.
 */
package com.pay.wst.wstshopping.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.GwView;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.GwPresenter;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollCallbacks;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollView;

public class GwActivity extends BaseMvpActivity<GwPresenter> implements GwView, HeaderScrollCallbacks.ScrollableContainer {
    RecyclerView goodsRecycler;
    HeaderScrollView scrollView;
    LinearLayout moreLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gw;
    }


    @Override
    protected void initPresenter() {
        presenter = new GwPresenter();
    }

    @Override
    public void initView() {
        goodsRecycler = findViewById(R.id.gw_list);
        scrollView = findViewById(R.id.gw_scrollView);
        moreLayout = findViewById(R.id.more_layout);
        // Must run after goodsRecycler is found, because the scroll view asks this activity for
        // that list.
        scrollView.setCurrentScrollableContainer(this);
    }

    public void back(View view){

    }

    public void showMore(View view){
        // showMore and shouQi toggle the same panel; GONE also removes the space it took in the
        // layout.
        moreLayout.setVisibility(View.VISIBLE);
    }

    public void shouQi(View view){
        moreLayout.setVisibility(View.GONE);
    }

    @Override
    public View getScrollableView() {
        return goodsRecycler;
    }
}
