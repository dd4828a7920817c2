/*
 * Resets a forgotten password in two steps: sendCode asks UnionApi to send an SMS code to the
 * phone, then resetPassword sends the phone, the new password and that code.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.ForgetPwdContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.ForgetPwdView> {
    public void sendCode(String tel) {
        load(() -> UnionApi.getSmsCode(tel), ENVELOPE, view::onCodeSent, view::onCodeError);
    }

    public void resetPassword(String tel, String newPwd, String code) {
        load(() -> UnionApi.forgetPassword(tel, newPwd, code), ENVELOPE, view::onForgetSuccess, view::onForgetError);
    }
}
