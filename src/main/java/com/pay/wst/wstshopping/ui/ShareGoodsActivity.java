/*
 * Shows a goods card built from intent extras and prepares a matching text to share through
 * ShareDialog. start packs the picture URL, title, goods type and the three amounts. initView
 * reads them once, loads the image with Glide, strikes through the original price and builds
 * shareText. share then hands that text to a new dialog.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.base.PlaceholderPresenter;
import com.pay.wst.wstshopping.ui.dialog.ShareDialog;

/**
 * The goods to share: picture, title and prices, shared as text through ShareDialog.
 */
public class ShareGoodsActivity extends BaseMvpActivity {
    String shareText = "";
    ShareDialog shareDialog;

    public static void start(Context context, String goodsType, double oldPrice, double nowPrice, String title, double coupon, String imageUrl) {
        Intent intent = new Intent(context, ShareGoodsActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("oldPrice", oldPrice);
        intent.putExtra("nowPrice", nowPrice);
        intent.putExtra("title", title);
        intent.putExtra("coupon", coupon);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_goods;
    }

    @Override
    protected void initPresenter() {
        presenter = new PlaceholderPresenter<>();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Missing price extras read as 0 and print as 0.0, because doubles are joined into strings
        // with a decimal part.
        double oldPrice = intent.getDoubleExtra("oldPrice", 0);
        double nowPrice = intent.getDoubleExtra("nowPrice", 0);
        double coupon = intent.getDoubleExtra("coupon", 0);
        // Glide loads the picture in the background and puts it into the image view when it
        // arrives.
        Glide.with(this).load(intent.getStringExtra("imageUrl")).into((ImageView) findViewById(R.id.share_goods_image));
        ((TextView) findViewById(R.id.share_goods_title)).setText("【" + intent.getStringExtra("goodsType") + "】" + title);
        ((TextView) findViewById(R.id.share_goods_price)).setText("券后价 ¥" + nowPrice + (coupon > 0 ? "    券 ¥" + coupon : ""));
        // The original price gets a strike-through so it reads as the price before the coupon.
        TextView oldPriceText = findViewById(R.id.share_goods_old_price);
        oldPriceText.setText("原价 ¥" + oldPrice);
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The coupon line is added only when coupon is above zero, as on the price label. For
        // example, oldPrice 59.9, nowPrice 49.9 and coupon 10.0 give title, 原价, 券后价 and 优惠券 lines,
        // then the closing line. With coupon 0 the 优惠券 line is dropped.
        shareText = title + "\n【原价】¥" + oldPrice + "\n【券后价】¥" + nowPrice
                + (coupon > 0 ? "\n【优惠券】¥" + coupon : "") + "\n来" + getString(R.string.app_name) + "领券购买更省钱！";
    }

    public void share(View view) {
        // A new dialog is built on every tap. The field keeps it so the cancel callback can
        // dismiss that same one.
        shareDialog = new ShareDialog(this, R.style.MyDialog, shareText);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    public void back(View view) {
        finish();
    }
}
