/*
 * Runs the payout binding and SMS code requests through BasePresenter.load, passing each the
 * request, a parser, and success and error callbacks.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.BindPayeeContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class BindPayeePresenter extends BasePresenter<BindPayeeContract.BindPayeeView> {
    public void bindPayeeAccount(String memberId, String aliPayAcc, String wxPayAcc, String smsCode) {
        // The request sits in a lambda, so it is not issued here but when load invokes it; view::…
        // reads view now, so a null view throws NullPointerException at this call.
        load(() -> UnionApi.bindPayeeAcc(memberId, aliPayAcc, wxPayAcc, smsCode), ResponseParser::parseUserInfo,
                view::onBindSuccess, view::showBindError);
    }

    public void getVerificationCode(String phone) {
        load(() -> UnionApi.getSmsCode(phone), ENVELOPE, view::onCodeSent, view::showCodeError);
    }
}
