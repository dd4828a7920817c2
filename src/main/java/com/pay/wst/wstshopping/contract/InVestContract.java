/*
 * Declares callbacks for a recharge: the updated UserInfo on success, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public interface InVestContract {
    interface InVestView {
        void showRechargeSuccess(UserInfo data);

        void showError(MyError error);
    }
}
