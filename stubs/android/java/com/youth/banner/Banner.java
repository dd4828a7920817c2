// Stands in for the youth banner library's carousel view: images shown in turn, taps report the position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView image;
    private final TextView indicator;
    private ImageLoader loader;
    /**
     * Starts false here, so nothing turns until isAutoPlay(true) is called; the library plays
     * automatically by default.
     */
    private boolean autoPlay;
    private int delay = 2000;
    private List<?> images = new ArrayList<>();
    private OnBannerListener listener;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, delay);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
    }

    public void isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
    }

    public void setDelayTime(int delayTime) {
        delay = delayTime;
    }

    /** 5 = left, 6 = centre, 7 = right. */
    public void setIndicatorGravity(int indicatorGravity) {
        indicator.setGravity(indicatorGravity == 5 ? Gravity.LEFT : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
    }

    public void setImages(List<?> imageUrls) {
        images = imageUrls;
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        listener = onBannerListener;
    }

    /**
     * Shows one image at a time, with text dots and no swiping, where the library builds a paging
     * view over all the images.
     */
    public void start() {
        handler.removeCallbacks(next);
        show(0);
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(next, delay);
        }
    }

    private void show(int position) {
        current = images.isEmpty() ? 0 : position % images.size();
        StringBuilder dots = new StringBuilder();
        for (int k = 0; k < images.size(); k++) {
            dots.append(k == current ? '●' : '○');
        }
        indicator.setText(dots);
        if (!images.isEmpty()) {
            loader.displayImage(getContext(), images.get(current), image);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
