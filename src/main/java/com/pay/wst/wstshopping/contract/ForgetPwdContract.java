/*
 * Declares callbacks for resetting a password; the reset and the code request report success and
 * failure separately.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;

public interface ForgetPwdContract {
    interface ForgetPwdView {
        void onForgetSuccess(Boolean isReset);

        void onForgetError(MyError error);

        void onCodeSent(Boolean isSend);

        void onCodeError(MyError error);
    }
}
