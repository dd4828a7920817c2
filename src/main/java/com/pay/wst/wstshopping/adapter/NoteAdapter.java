package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;

import java.util.List;
import java.util.function.Function;

/** Record rows: title, date and amount, as the given function words them. */
public class NoteAdapter<T> extends RowAdapter<T> {
    private final Function<T, String[]> row;

    public NoteAdapter(List<T> list, Context context, Function<T, String[]> row) {
        super(list, context, R.layout.item_note, true);
        this.row = row;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, T note, int position) {
        String[] texts = row.apply(note);
        text(holder, R.id.note_title, texts[0]);
        text(holder, R.id.note_date, texts[1]);
        text(holder, R.id.note_money, texts[2]);
    }
}
