/*
 * Declares callbacks for choosing and running a payment; order errors and request errors come
 * separately, and requestPay takes the order number to pay.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface PayChooseContract {
    interface PayChooseView {
        void showError(MyError myError);

        void showPayResult(AliPayResult aliPayResult);

        void showOrderError(MyError myError);

        void onPayInfo(String orderInfo);

        void showRequestError(MyError myError);

        void requestPay(String orderNo);
    }
}
