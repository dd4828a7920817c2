/*
 * Plugs the withdrawal-record endpoint and its parser into NotesActivity's shared paging list. It
 * also turns each CashAdvanceNote into the three strings that a row shows.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;

import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.CashAdvanceNote;
import com.pay.wst.wstshopping.presenter.NotesPresenter;

/**
 * The member's withdrawal records: payee account, date and the amount drawn.
 */
public class AdvanceNoteActivity extends NotesActivity<CashAdvanceNote> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdvanceNoteActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The endpoint and parser go in as method references; paging, errors and the empty view
        // stay in NotesActivity.
        presenter = new NotesPresenter<>(UnionApi::myDrawList, ResponseParser::parseCashAdvanceNotes);
    }

    @Override
    String title() {
        return "提现记录";
    }

    @Override
    String[] row(CashAdvanceNote note) {
        // The minus sign marks money going out, and the first column names the account it went to.
        return new String[]{"提现到 " + note.alipayNo, note.date, "-" + note.money};
    }
}
