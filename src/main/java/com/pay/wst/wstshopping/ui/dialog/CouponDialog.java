/*
 * Asks the user to confirm a coupon charge, with the amount given to the constructor shown in the
 * message. Cancel dismisses the dialog itself. Confirm only calls the listener, leaving both the
 * closing and the charge to the caller. The amount is fixed for the dialog's life, so a new amount
 * needs a new dialog.
 */
package com.pay.wst.wstshopping.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;

/**
 * Asks whether to spend the coupon amount from the balance. Confirming goes to the listener,
 * which closes the dialog; cancel just closes it.
 */
public class CouponDialog extends Dialog {
    private OnCouponConfirmListener listener;
    /**
     * Printed as a Java double, so an amount of 5 shows as ¥5.0 in the message.
     */
    private double coupon;

    public CouponDialog(@NonNull Context context, @StyleRes int themeResId, double coupon) {
        super(context, themeResId);
        this.coupon = coupon;
    }

    public void setOnCouponConfirmListener(OnCouponConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set on first show, so the message and buttons are only there after show.
        setContentView(R.layout.dialog_coupon);
        ((TextView) findViewById(R.id.coupon_text)).setText("领取该商品的优惠券将从余额中扣除 ¥" + coupon + "，是否确定？");
        findViewById(R.id.coupon_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.coupon_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (listener != null)
                    listener.onConfirm();
            }
        });
    }

    public interface OnCouponConfirmListener {
        void onConfirm();
    }
}
