/*
 * Declares callbacks for daily sign-in: the sign list, the updated UserInfo after signing, the
 * consecutive-day count, and errors from any of these.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.ContinueDay;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.SignInfo;
import com.pay.wst.wstshopping.model.bean.UserInfo;

import java.util.List;

public interface SignContract {
    interface SignView {
        void showSignInfo(List<SignInfo> list);

        void onSignSuccess(UserInfo userInfo);

        void showError(MyError error);

        void showContinueDay(ContinueDay day);
    }
}
