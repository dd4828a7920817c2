/*
 * Declares callbacks for confirming an order: the address and order lines, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.PayOrderInfo;

public interface SureOrderContract {
    interface SureOrderView {
        void showOrderInfo(PayOrderInfo info);

        void showError(MyError error);
    }
}
