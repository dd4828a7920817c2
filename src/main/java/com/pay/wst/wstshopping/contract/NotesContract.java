/*
 * Declares a generic view for any list of note records, typed by T, plus errors.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface NotesContract {
    interface NotesView<T> {
        void showNotes(List<T> notes);

        void showError(MyError error);
    }
}
