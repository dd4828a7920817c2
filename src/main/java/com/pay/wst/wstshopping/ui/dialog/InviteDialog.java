/*
 * Shows a full-height, bottom-anchored prompt that tells the user how many more invitations are
 * needed, with a later button and an invite-now button. onCreate inflates the layout through the
 * overridden setContentView, sizes the window, writes inviteCount into the text and binds each
 * button to its own listener. show() plays a slide-up fade-in after the base show has created the
 * content. Nothing in the dialog dismisses it; both buttons only forward to whichever listener is
 * set.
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

public class InviteDialog extends Dialog {
    private InviteCloseListener listener;
    InviteActionListener actionListener;
    private TextView inviteLaterButton, inviteNowButton, inviteText;
    private Activity activity;
    private View contentView;
    /**
     * Written into the prompt text once, in bindViews during onCreate; no setter exists, so only
     * the constructor value is ever shown.
     */
    int inviteCount = 0;

    public InviteDialog(@NonNull Activity context, @StyleRes int themeResId, int inviteCount) {
        super(context, themeResId);
        this.activity = context;
        this.inviteCount = inviteCount;
    }

    public void setListener(InviteCloseListener listener) {
        this.listener = listener;
    }

    public void setActionListener(InviteActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Keeps the inflated root so playEnterAnimation has a view to animate; if the layout were
        // set any other way, contentView would stay null and the animation would be skipped.
        contentView = LayoutInflater.from(this.getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yqcy);
        // A touch outside the window no longer cancels the dialog, which leaves the two buttons
        // and the back key as the ways out.
        setCanceledOnTouchOutside(false);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width is the smaller display side, so a 1080x1920 display gives 1080 in either
        // orientation; height fills the parent.
        params.width = width < height ? width : height;

        getWindow().setAttributes(params);
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        inviteLaterButton = findViewById(R.id.dhyq);
        inviteNowButton = findViewById(R.id.ljyq);
        inviteText = findViewById(R.id.yq_text);
        inviteText.setText("亲,你仅需再邀请" + inviteCount + "位好友就可以升级星河商城服务商开启创业之旅哦!");
    }

    private void bindClickListeners() {
        inviteLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the dialog; while no listener is set, the button does nothing.
                if (listener != null)
                    listener.onCancel();
            }
        });

        inviteNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onAction();
            }
        });
    }

    private void playEnterAnimation() {
        if (contentView != null) {
            // Starts one full own height below its resting place (fromY 1.0 relative to self) and
            // slides up to 0 while fading in; AnimationSet(true) shares the decelerate
            // interpolator across both parts.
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
        // The first super.show() runs onCreate, so contentView is set before the animation reads
        // it.
        super.show();
        playEnterAnimation();
    }

    public interface InviteCloseListener {
        void onCancel();
    }

    public interface InviteActionListener {
        void onAction();
    }
}
