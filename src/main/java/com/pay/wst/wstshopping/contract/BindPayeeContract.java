/*
 * Declares callbacks for binding payout accounts; the bind and the SMS code request each report
 * success and failure through separate methods.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public interface BindPayeeContract {
    interface BindPayeeView {
        void onBindSuccess(UserInfo userInfo);

        void showBindError(MyError error);

        void onCodeSent(Boolean sendResult);

        void showCodeError(MyError error);
    }
}
