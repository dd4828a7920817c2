/*
 * Supplies the shared notes screen with a cash-list request, its response parser, a title and a
 * three-cell row per coupon-cash record.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;

import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.AtCashNote;
import com.pay.wst.wstshopping.presenter.NotesPresenter;

/**
 * The member's coupon-cash records: goods, platform and date, and the coupon spent.
 */
public class AtCashNoteActivity extends NotesActivity<AtCashNote> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AtCashNoteActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The request and the parser are handed over as method references.
        presenter = new NotesPresenter<>(UnionApi::cashList, ResponseParser::parseAtCashNotes);
    }

    @Override
    String title() {
        return "抵现记录";
    }

    @Override
    String[] row(AtCashNote note) {
        // The coupon is prefixed with a minus sign, so a coupon of 5 shows as "-5"; platform and
        // date share one cell, joined by a space.
        return new String[]{note.sku_name, note.plateForm + " " + note.date, "-" + note.coupon};
    }
}
