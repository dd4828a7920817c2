/*
 * A screen that only shows the activity_ruzhu layout. It creates its presenter and has an empty
 * initView.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.RuzhuContract;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.RuzhuPresenter;

public class RuzhuActivity extends BaseMvpActivity<RuzhuPresenter> implements RuzhuContract {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ruzhu;
    }

    @Override
    protected void initPresenter() {
        presenter = new RuzhuPresenter();
    }

    /**
     * Launches the screen from any Context without extras, since initView reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RuzhuActivity.class));
    }

    @Override
    public void initView() {
    }
}
