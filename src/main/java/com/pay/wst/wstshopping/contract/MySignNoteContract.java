/*
 * Declares callbacks for the sign-in history: a list of MySignNote entries, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MySignNote;

import java.util.List;

public interface MySignNoteContract {
    interface MySignNoteView {
        void onSignNotes(List<MySignNote> signNotes);

        void onError(MyError error);
    }
}
