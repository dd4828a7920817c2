/*
 * Fetches the goods lines and default address for order confirmation and passes them to the view.
 * The request, its parsing and both view callbacks go through BasePresenter's load, so the view
 * gets either showOrderInfo or showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.SureOrderContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class SureOrderPresenter extends BasePresenter<SureOrderContract.SureOrderView> {
    /** The goods to order and the member's default address; beforePay takes the member id as a number. */
    public void beforePay(String memberId, int type, int num, String skuIds) {
        // Long.parseLong throws NumberFormatException when memberId is not a plain number, and it
        // does so before load is called.
        load(() -> UnionApi.beforePay(Long.parseLong(memberId), type, num, skuIds),
                ResponseParser::parsePayOrderInfo, view::showOrderInfo, view::showError);
    }
}
