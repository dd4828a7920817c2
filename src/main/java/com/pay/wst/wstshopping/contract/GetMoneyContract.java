/*
 * Declares callbacks for a withdrawal screen: the result, a rate as text, and two distinct error
 * methods.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;

public interface GetMoneyContract {
    interface GetMoneyView {
        void onWithdrawResult(Boolean result);

        void showError(MyError error);

        void setRate(String rate);

        void onErrorIgnored(MyError error);
    }
}
