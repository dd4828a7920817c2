package com.pay.wst.wstshopping.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initPresenter();
        if (presenter != null)
            presenter.attachView(this);
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChanged(Boolean.valueOf(hidden));
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView(View view);

    /** Called by the platform's onHiddenChanged(boolean); false means the fragment is shown again. */
    protected abstract void onHiddenChanged(Boolean hidden);
}
