package com.pay.wst.wstshopping.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends Activity {
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        if (presenter != null)
            presenter.attachView(this);
        initView();
    }

    public abstract int getLayoutId();

    protected abstract void initPresenter();

    public abstract void initView();
}
