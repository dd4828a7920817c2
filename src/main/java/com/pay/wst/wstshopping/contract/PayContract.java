/*
 * Declares callbacks for a payment: the order info string to pay with, the AliPayResult, and
 * separate error methods.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface PayContract {
    interface PayView {
        void showPayResult(AliPayResult aliPayResult);

        void showError(MyError myError);

        void onPayInfo(String orderInfo);

        void showRequestError(MyError myError);
    }
}
