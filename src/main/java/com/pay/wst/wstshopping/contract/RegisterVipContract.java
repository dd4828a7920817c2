/*
 * Declares callbacks for VIP registration; the registration and the verification code request each
 * report success and failure separately.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;

public interface RegisterVipContract {
    interface IView {
        void showRegisterSuccess(Boolean isRegistered);

        void showError(MyError error);

        void showVerificationCodeSent(Boolean isSent);

        void showCodeError(MyError error);
    }
}
