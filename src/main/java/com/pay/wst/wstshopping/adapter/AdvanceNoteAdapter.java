package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.CashAdvanceNote;

import java.util.List;

/**
 * Withdrawal records: payee account, date and the amount drawn.
 */
public class AdvanceNoteAdapter extends RowAdapter<CashAdvanceNote> {

    public AdvanceNoteAdapter(List<CashAdvanceNote> list, Context context) {
        super(list, context, R.layout.item_note, true);
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, CashAdvanceNote note, int position) {
        text(holder, R.id.note_title, "提现到 " + note.alipayNo);
        text(holder, R.id.note_date, note.date);
        text(holder, R.id.note_money, "-" + note.money);
    }
}
