package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.AtCashNote;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface AtCashNoteContract {
    interface AtCashNoteView {
        void showNotes(List<AtCashNote> notes);

        void showError(MyError error);
    }
}
