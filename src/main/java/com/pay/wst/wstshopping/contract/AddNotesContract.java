package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.AddNote;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface AddNotesContract {
    interface AddNotesView {
        void showNotes(List<AddNote> notes);

        void showError(MyError error);
    }
}
