/*
 * Checks an invite code for VIP signup: UnionApi.queryInviteCode sends it,
 * ResponseParser.parseCheckVipCodeResult reads the reply, and the View gets onCheckSuccess or
 * showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.CheckVipCodeContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class CheckVipCodePresenter extends BasePresenter<CheckVipCodeContract.CheckVipCodeView> {
    public void checkInviteCode(String code) {
        load(() -> UnionApi.queryInviteCode(code), ResponseParser::parseCheckVipCodeResult,
                view::onCheckSuccess, view::showError);
    }
}
