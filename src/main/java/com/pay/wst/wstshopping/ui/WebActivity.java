/*
 * Opens the URL from the intent in a WebView with JavaScript on. Both start overloads build the
 * same intent with only the url extra, and initView reads it back once.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.base.PlaceholderPresenter;

/**
 * Shows one web page; links open in the same view.
 */
public class WebActivity extends BaseMvpActivity {

    public static void start(Context context, String url) {
        // Same as the three-argument start with isAuth false.
        start(context, url, false);
    }

    /**
     * GoodsDetailsActivity passes true for the Taobao authorisation page, which shows like any
     * other page.
     */
    public static void start(Context context, String url, boolean isAuth) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initPresenter() {
        presenter = new PlaceholderPresenter<>();
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that depend on scripts would not
        // work without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, the WebView hands link clicks to another app instead of loading
        // them here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void back(View view) {
        finish();
    }
}
