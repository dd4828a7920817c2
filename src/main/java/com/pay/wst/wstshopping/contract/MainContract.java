/*
 * Declares callbacks for the main screen's user info load and its error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public interface MainContract {
    interface MainView {
        void onUserInfo(UserInfo userInfo);

        void onError(MyError error);
    }
}
