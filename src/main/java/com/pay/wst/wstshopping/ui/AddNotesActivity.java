/*
 * Plugs the recharge-record endpoint and its parser into NotesActivity's shared paging list. It
 * also turns each AddNote into the three strings that a row shows.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;

import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.AddNote;
import com.pay.wst.wstshopping.presenter.NotesPresenter;

/**
 * The member's recharge records: card number, date and the amount added.
 */
public class AddNotesActivity extends NotesActivity<AddNote> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddNotesActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The endpoint and parser are passed in as method references, so NotesPresenter stays the
        // same for every kind of record.
        presenter = new NotesPresenter<>(UnionApi::rechargeList, ResponseParser::parseAddNotes);
    }

    @Override
    String title() {
        return "充值记录";
    }

    @Override
    String[] row(AddNote note) {
        // The plus sign marks money coming in, set against the minus on withdrawal and coupon-cash
        // rows.
        return new String[]{"充值卡 " + note.cardNo, note.cardDate, "+" + note.money};
    }
}
