/*
 * Recharges a member's balance with a card number and password. The reply is parsed as the updated
 * member and handed to showRechargeSuccess, and failures go to showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.InVestContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class InVestPresenter extends BasePresenter<InVestContract.InVestView> {
    public void recharge(String cardNo, String cardPwd, String memberId) {
        load(() -> UnionApi.investMoney(cardNo, cardPwd, memberId), ResponseParser::parseUserInfo,
                view::showRechargeSuccess, view::showError);
    }
}
