package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.MySignNote;

import java.util.List;

/**
 * Sign-in records: date and the amount earned.
 */
public class SignNoteAdapter extends RowAdapter<MySignNote> {

    public SignNoteAdapter(List<MySignNote> list, Context context) {
        super(list, context, R.layout.item_sign_note, true);
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, MySignNote note, int position) {
        text(holder, R.id.sign_date, note.date);
        text(holder, R.id.sign_points, "+" + note.points);
    }
}
