/*
 * Screen that lays out a goods list: it supplies its layout, creates a ProprietaryPresenter, binds
 * the recycler, the progress bar and the empty-state layout, and gives the recycler a
 * WrapContentLinearLayoutManager.
 */
package com.pay.wst.wstshopping.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.ProprietaryView;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.ProprietaryPresenter;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class ProprietaryActivity extends BaseMvpActivity<ProprietaryPresenter> implements ProprietaryView {
    RecyclerView goodsRecycler;
    ProgressBar progressBar;
    LinearLayout noGoodsLayout;
    int page = 1;
    Boolean isLoading = false;
    Boolean isRefresh = false;
    List<Goods> goods = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_proprietary;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new ProprietaryPresenter();
    }

    @Override
    public void initView() {
        goodsRecycler = findViewById(R.id.proprietaryGoodsRecycle);
        progressBar = findViewById(R.id.category_progressBar);
        noGoodsLayout = findViewById(R.id.no_goods);
        initLayoutManager();
    }

    /**
     * 初始化layoutManager
     */
    private void initLayoutManager() {
        // A RecyclerView lays out no items until it has a layout manager, so this must run before
        // any adapter is attached.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        goodsRecycler.setLayoutManager(linearLayoutManager);
    }
}
