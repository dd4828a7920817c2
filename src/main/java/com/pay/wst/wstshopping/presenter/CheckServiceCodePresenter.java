/*
 * Checks a service code typed by the user: the code goes to UnionApi.queryServiceCode,
 * ResponseParser reads the reply, and the View gets either onCheckSuccess or showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.CheckServiceCodeContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class CheckServiceCodePresenter extends BasePresenter<CheckServiceCodeContract.CheckServiceCodeView> {
    public void checkInviteCode(String code) {
        load(() -> UnionApi.queryServiceCode(code), ResponseParser::parseCheckServiceCodeResult,
                view::onCheckSuccess, view::showError);
    }
}
