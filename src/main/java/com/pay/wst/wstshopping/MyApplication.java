package com.pay.wst.wstshopping;

import android.app.Application;

import com.pay.wst.wstshopping.util.ToastUtil;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(getApplicationContext());
    }
}
