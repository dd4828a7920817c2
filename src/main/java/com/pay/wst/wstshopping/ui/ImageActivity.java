/*
 * Shows a fixed image layout with only a back button and a placeholder presenter, because it loads
 * no data.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.base.PlaceholderPresenter;

public class ImageActivity extends BaseMvpActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initPresenter() {
        // The base activity needs a presenter, so an empty PlaceholderPresenter fills that slot.
        presenter = new PlaceholderPresenter<>();
    }

    @Override
    public void initView() {

    }

    public void back(View view) {
        finish();
    }
}
