/*
 * Declares callbacks for editing an address; save and delete each get their own success and error
 * method.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;

public interface EditAddressContract {
    interface EditAddressView {
        void onSaveSuccess(Boolean isSaveSuccess);

        void onSaveError(MyError error);

        void onDeleteSuccess(Boolean isDeleteSuccess);

        void onDeleteError(MyError error);
    }
}
