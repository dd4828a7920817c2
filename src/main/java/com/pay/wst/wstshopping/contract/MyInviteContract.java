/*
 * Declares callbacks for the invite history: the list of MyInviteNote records, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyInviteNote;

import java.util.List;

public interface MyInviteContract {
    interface MyInviteView {
        void onInvites(List<MyInviteNote> myInviteNotes);

        void onError(MyError error);
    }
}
