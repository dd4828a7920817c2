package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.AtCashNote;

import java.util.List;

/**
 * Coupon-cash records: goods name, platform and date, and the coupon spent.
 */
public class AtCashNoteAdapter extends RowAdapter<AtCashNote> {

    public AtCashNoteAdapter(List<AtCashNote> list, Context context) {
        super(list, context, R.layout.item_note, true);
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, AtCashNote note, int position) {
        text(holder, R.id.note_title, note.sku_name);
        text(holder, R.id.note_date, note.plateForm + " " + note.date);
        text(holder, R.id.note_money, "-" + note.coupon);
    }
}
