/*
 * Shows a bottom sheet with take-picture, choose-picture and cancel buttons, each forwarding to
 * the matching TakePicListener callback. onCreate inflates the layout through the overridden
 * setContentView, sizes the window to the narrower display width with wrapped height, and binds
 * the three buttons. show() runs the base show, which creates the content on first use, and then
 * slides and fades the stored root view in. No tap dismisses the dialog by itself.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;

import com.pay.wst.wstshopping.R;

public class TakePicDialog extends Dialog {
    private TakePicListener listener;
    private Activity activity;

    private TextView takePicButton, choosePicButton, cancelButton;
    private boolean animated = false;
    private View contentView;

    public TakePicDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    public void setListener(TakePicListener listener) {
        this.listener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Keeping the inflated root is what lets playEnterAnimation run; without it contentView
        // stays null and the sheet appears without animation.
        contentView = LayoutInflater.from(this.getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_pic);
        // Outside touches do not cancel, so the cancel button's call to onCancel is the explicit
        // way to close.
        setCanceledOnTouchOutside(false);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The narrower display side becomes the width, so a 1920x1080 display gives 1080; height
        // wraps the content.
        params.width = width < height ? width : height;
        getWindow().setAttributes(params);

        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        takePicButton = findViewById(R.id.takePic);
        choosePicButton = findViewById(R.id.choosePic);
        // Uses the same cancel id as the share layout; each dialog looks it up in its own inflated
        // layout.
        cancelButton = findViewById(R.id.cancel_share);
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button does nothing while no listener is set.
                if (listener != null)
                    listener.onCancel();
            }
        });

        choosePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onChoosePic();
            }
        });

        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onTakePic();
            }
        });
    }

    private void playEnterAnimation() {
        if (contentView != null) {
            // Enters from one full own height below and rises into place while alpha goes from 0
            // to 1 over 200 ms with deceleration; fill-after holds the end state.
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
        // Runs onCreate on the first call, which fills contentView before the animation needs it.
        super.show();
        playEnterAnimation();
    }

    /**
     * The host must implement all three callbacks; none of them receives the dialog, so the host
     * keeps its own reference to dismiss it.
     */
    public interface TakePicListener {
        void onTakePic();
        void onChoosePic();
        void onCancel();
    }
}
