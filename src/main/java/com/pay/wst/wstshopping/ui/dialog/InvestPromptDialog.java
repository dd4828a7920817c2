/*
 * Tells the user the balance is low, with a cancel button and an invest button, each reported to
 * its own listener. Neither button dismisses the dialog, so each listener has to close it itself.
 * The listeners are read only when a button is tapped, so they can be set at any point before
 * that.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import com.pay.wst.wstshopping.R;

/**
 * Tells that the balance is too low for the coupon. Both buttons go to their listeners, which
 * close the dialog.
 */
public class InvestPromptDialog extends Dialog {
    /**
     * Either listener may be left unset; its button then does nothing and the dialog stays open.
     */
    private OnPromptCancelListener cancelListener;
    private OnInvestClickListener investListener;

    public InvestPromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnPromptCancelListener(OnPromptCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnInvestClickListener(OnInvestClickListener listener) {
        this.investListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated in onCreate, which Dialog runs on first show, so the buttons only
        // exist from then on.
        setContentView(R.layout.dialog_invest_prompt);
        findViewById(R.id.prompt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onCancel();
            }
        });
        findViewById(R.id.prompt_invest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (investListener != null)
                    investListener.onInvest();
            }
        });
    }

    public interface OnPromptCancelListener {
        void onCancel();
    }

    public interface OnInvestClickListener {
        void onInvest();
    }
}
