/*
 * Declares callbacks for an order list that can also pay: orders, the pay order info string, the
 * AliPayResult, errors for listing and for the request, and loading.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.Order;

import java.util.List;

public interface OrderContract {
    interface OrderView {
        void showOrders(List<Order> orderList);

        void showPayResult(AliPayResult aliPayResult);

        void showError(MyError myError);

        void onPayInfo(String orderInfo);

        void showRequestError(MyError myError);

        void showLoading();

        void hideLoading();
    }
}
