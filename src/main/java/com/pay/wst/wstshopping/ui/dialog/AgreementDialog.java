/*
 * A dialog that shows the agreement layout and reports a tap on its agree button to one
 * OnAgreeListener. The listener is read only when the button is tapped, so it can be set before or
 * after show. With none set, the tap does nothing and the dialog stays open.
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
 * Shows the user agreement. Agreeing goes to the listener, which closes the dialog.
 */
public class AgreementDialog extends Dialog {
    /**
     * Only one listener is kept, so a later setOnAgreeListener replaces the earlier one.
     */
    private OnAgreeListener listener;

    public AgreementDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set in onCreate, which Dialog runs on first show, so the agree button
        // does not exist before then.
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAgree();
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
