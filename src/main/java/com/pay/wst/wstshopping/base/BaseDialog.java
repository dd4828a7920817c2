package com.pay.wst.wstshopping.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public abstract class BaseDialog<P extends BasePresenter> extends Dialog {
    protected P presenter;

    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    /** Runs on the first show(), after the subclass constructor has set its fields. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initPresenter();
        if (presenter != null)
            presenter.attachView(this);
        initViews();
    }

    public abstract int getLayoutId();

    protected abstract void initPresenter();

    public abstract void initViews();
}
