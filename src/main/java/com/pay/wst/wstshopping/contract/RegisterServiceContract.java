/*
 * Declares callbacks for registering a service: the money and order number to pay, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.RegisterServiceInfo;

public interface RegisterServiceContract {
    interface IView {
        void showRegisterSuccess(RegisterServiceInfo serviceInfo);

        void showError(MyError error);
    }
}
