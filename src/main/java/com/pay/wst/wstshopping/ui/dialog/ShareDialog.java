/*
 * Shows a bottom sheet with WX share, QQ share and cancel actions for either a bitmap or a text,
 * depending on which constructor is used. onCreate inflates the layout through the overridden
 * setContentView, sizes the window to wrap its content at the narrower display width, and binds
 * the buttons. Each share tap passes the payload to ShareUtil, and cancel goes to the
 * ShareListener. show() then runs the slide-up fade-in on the stored root view.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.util.ShareUtil;

public class ShareDialog extends Dialog {
    private LinearLayout qqLayout;
    private LinearLayout wxLayout;
    private TextView cancelButton;
    private ShareListener listener;
    private boolean animated = false;
    private Activity activity;
    private View contentView;

    /**
     * Empty means bitmap mode: the bitmap constructor leaves it empty, and both share taps call
     * isEmpty to choose the payload.
     */
    String shareText = "";
    /**
     * Null unless the bitmap constructor was used.
     */
    Bitmap shareBitmap = null;

    public ShareDialog(@NonNull Activity context, @StyleRes int themeResId, Bitmap bitmap) {
        super(context, themeResId);
        this.activity = context;
        this.shareBitmap = bitmap;
    }

    public ShareDialog(@NonNull Activity context, @StyleRes int themeResId, String text) {
        super(context, themeResId);
        this.activity = context;
        this.shareText = text;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Stores the inflated root for playEnterAnimation, which skips the animation while this is
        // null.
        contentView = LayoutInflater.from(this.getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(false);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The window wraps its content height and takes the smaller display side as width: a
        // 1920x1080 landscape display gives width 1080, so the sheet keeps its portrait width.
        params.width = width < height ? width : height;
        getWindow().setAttributes(params);

        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        qqLayout = findViewById(R.id.share_qq);
        wxLayout = findViewById(R.id.share_wx);
        cancelButton = findViewById(R.id.cancel_share);
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; the sheet stays open unless the listener dismisses it,
                // and share taps do not dismiss it either.
                if (listener != null)
                    listener.onCancel();
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is used when it is non-empty; a text constructor given an empty string
                // therefore falls through to the bitmap branch with a null bitmap.
                if (shareText.isEmpty()) {
                    ShareUtil.shareToWx(activity, shareBitmap);
                } else {
                    ShareUtil.shareToWx(activity, shareText);
                }
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareText.isEmpty()) {
                    ShareUtil.shareToQq(activity, shareBitmap);
                } else {
                    ShareUtil.shareToQq(activity, shareText);
                }
            }
        });
    }

    private void playEnterAnimation() {
        if (contentView != null) {
            // Slides the content up from one own height below (RELATIVE_TO_SELF 1.0 to 0.0) while
            // alpha goes from 0 to 1 over 200 ms; setFillAfter keeps the final, fully visible
            // position.
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f,
                    Animation.RELATIVE_TO_SELF,
                    1.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.0f
            );

            AlphaAnimation alpha = new AlphaAnimation(0, 1);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translate);
            set.addAnimation(alpha);
            //减速 动画的加载速度由块到慢
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(200);
            set.setFillAfter(true);
            contentView.startAnimation(set);
        }
    }

    @Override
    public void show() {
        // The first super.show() creates the dialog and so fills contentView before the animation
        // reads it; every later show replays the animation.
        super.show();
        playEnterAnimation();
    }

    public interface ShareListener {
        void onCancel();
    }
}
