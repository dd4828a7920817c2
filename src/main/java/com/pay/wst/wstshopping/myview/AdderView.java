/*
 * Builds its three cells in code; both buttons change the count through setValue, which updates
 * the middle text and notifies the listener.
 */
package com.pay.wst.wstshopping.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity control: − / value / +. The value starts at 1 and never goes below it; pressing −
 * at 1 reports onValueReset.
 */
public class AdderView extends LinearLayout {
    private int value = 1;
    private final TextView valueText;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueReset();

        void onValueChanged(int value);
    }

    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = cell("−");
        valueText = cell(String.valueOf(value));
        TextView plus = cell("+");
        minus.setOnClickListener(v -> {
            // Example: at 2, − sets 1 and reports onValueChanged(1); at 1 the value stays put and
            // only the listener hears onValueReset.
            if (value > 1) {
                setValue(value - 1);
            } else if (listener != null) {
                listener.onValueReset();
            }
        });
        // + has no upper bound in this code.
        plus.setOnClickListener(v -> setValue(value + 1));
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(16);
        cell.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels with the display density, e.g. 64 px at density 2.
        cell.setMinWidth((int) (32 * getResources().getDisplayMetrics().density));
        addView(cell);
        return cell;
    }

    /**
     * The only place value changes, keeping the text and the listener in step with it; with no
     * listener set the change simply goes unreported.
     */
    private void setValue(int value) {
        this.value = value;
        valueText.setText(String.valueOf(value));
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
