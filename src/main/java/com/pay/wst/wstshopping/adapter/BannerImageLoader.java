package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.c_2;
import com.youth.banner.loader.ImageLoader;

/**
 * Shows one banner picture (a URL string) through the image loader.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        c_2.a(context).a((String) path).a(imageView);
    }
}
