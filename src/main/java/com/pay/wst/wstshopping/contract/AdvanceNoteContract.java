package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.CashAdvanceNote;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface AdvanceNoteContract {
    interface AdvanceNoteView {
        void showNotes(List<CashAdvanceNote> notes);

        void showError(MyError error);
    }
}
