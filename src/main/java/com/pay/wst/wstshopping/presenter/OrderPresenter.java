/*
 * Drives the order list and payment. getPayInfo fetches the signed string for an order number,
 * then aliPay hands that string with the Activity to BasePresenter.pay.
 */
package com.pay.wst.wstshopping.presenter;

import android.app.Activity;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.OrderContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class OrderPresenter extends BasePresenter<OrderContract.OrderView> {
    public void getOrders(int status, long memberId, int page, int pageSize) {
        // Loading is shown first, and both callbacks end it with hideLoading.
        view.showLoading();
        load(() -> UnionApi.queryOrderList(status, memberId, page, pageSize), ResponseParser::parseOrders,
                after(view::hideLoading, view::showOrders), after(view::hideLoading, view::showError));
    }

    /** The reply's data is the signed order string for the payment SDK. */
    public void getPayInfo(String orderNo) {
        // A failed fetch goes to showRequestError, kept apart from the payment errors sent to
        // showError.
        load(() -> UnionApi.orderPay(orderNo), DATA, view::onPayInfo, view::showRequestError);
    }

    public void aliPay(Activity activity, String orderInfo) {
        pay(activity, orderInfo, view::showPayResult, view::showError);
    }
}
