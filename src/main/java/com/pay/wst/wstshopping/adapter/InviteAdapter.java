package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.MyInviteNote;

import java.util.List;

/**
 * Invited users: name, phone, date and the reward.
 */
public class InviteAdapter extends RowAdapter<MyInviteNote> {

    public InviteAdapter(List<MyInviteNote> list, Context context) {
        super(list, context, R.layout.item_invite, true);
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, MyInviteNote note, int position) {
        text(holder, R.id.invite_name, note.userName);
        text(holder, R.id.invite_tel, note.userNo);
        text(holder, R.id.invite_date, note.date);
        text(holder, R.id.invite_cash, "+" + note.cash);
    }
}
