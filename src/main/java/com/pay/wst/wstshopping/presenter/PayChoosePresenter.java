/*
 * Places an order and pays it in three calls that the View chains. postOrder gives the order
 * number to requestPay, getPayInfo turns it into the signed string, and aliPay passes that string
 * to BasePresenter.pay.
 */
package com.pay.wst.wstshopping.presenter;

import android.app.Activity;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.PayChooseContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class PayChoosePresenter extends BasePresenter<PayChooseContract.PayChooseView> {
    /** The reply's data.order_no is the new order's number. */
    public void postOrder(String products, String memberId, String memo, int type, String address, String tel,
                          String name, String isPick) {
        // isPick comes first in placeOrderZF though it is last here. If data is missing,
        // getJSONObject returns null and the getString call throws.
        load(() -> UnionApi.placeOrderZF(isPick, products, memberId, memo, type, address, tel, name),
                o -> o.getJSONObject("data").getString("order_no"), view::requestPay, view::showOrderError);
    }

    /** The reply's data is the signed order string for the payment SDK. */
    public void getPayInfo(String orderNo) {
        load(() -> UnionApi.orderPay(orderNo), DATA, view::onPayInfo, view::showRequestError);
    }

    public void aliPay(Activity activity, String orderInfo) {
        pay(activity, orderInfo, view::showPayResult, view::showError);
    }
}
