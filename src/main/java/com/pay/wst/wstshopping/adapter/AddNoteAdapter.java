package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.AddNote;

import java.util.List;

/**
 * Recharge records: card number, date and the amount added.
 */
public class AddNoteAdapter extends RowAdapter<AddNote> {

    public AddNoteAdapter(List<AddNote> list, Context context) {
        super(list, context, R.layout.item_note, true);
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, AddNote note, int position) {
        text(holder, R.id.note_title, "充值卡 " + note.cardNo);
        text(holder, R.id.note_date, note.cardDate);
        text(holder, R.id.note_money, "+" + note.money);
    }
}
