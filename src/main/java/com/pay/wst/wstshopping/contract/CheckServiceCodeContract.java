/*
 * Declares callbacks for checking a service code: the result with its id and parentId on success,
 * or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.CheckServiceCodeResult;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface CheckServiceCodeContract {
    interface CheckServiceCodeView {
        void showError(MyError error);

        void onCheckSuccess(CheckServiceCodeResult data);
    }
}
