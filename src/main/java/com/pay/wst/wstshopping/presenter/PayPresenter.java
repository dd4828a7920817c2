/*
 * Pays the entry fee in two steps. getPayInfo gets the signed string from UnionApi.aliAppPay for
 * an order number, then aliPay gives it with the Activity to BasePresenter.pay.
 */
package com.pay.wst.wstshopping.presenter;

import android.app.Activity;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.PayContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

/** Pays the service provider's entry fee. */
public class PayPresenter extends BasePresenter<PayContract.PayView> {
    /** The reply's data is the signed order string for the payment SDK. */
    public void getPayInfo(String orderNo) {
        load(() -> UnionApi.aliAppPay(orderNo), DATA, view::onPayInfo, view::showRequestError);
    }

    public void aliPay(Activity activity, String orderInfo) {
        pay(activity, orderInfo, view::showPayResult, view::showError);
    }
}
