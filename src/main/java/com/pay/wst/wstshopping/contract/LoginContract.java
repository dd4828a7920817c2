/*
 * Declares callbacks for login: the signed-in user's UserInfo on success, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public interface LoginContract {
    interface LoginView {
        void onLoginSuccess(UserInfo userInfo);

        void showError(MyError error);
    }
}
