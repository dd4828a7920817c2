/*
 * Signs up a VIP member. getVerificationCode asks for an SMS code for the phone, then register
 * sends that code with the account details, vipType, memberId and serviceId.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.RegisterVipContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class RegisterVipPresenter extends BasePresenter<RegisterVipContract.IView> {
    public void getVerificationCode(String phone) {
        // This is the same getSmsCode request as ForgetPwdPresenter.sendCode.
        load(() -> UnionApi.getSmsCode(phone), ENVELOPE, view::showVerificationCodeSent, view::showCodeError);
    }

    public void register(String phone, String pwd, String code, String nickName, int vipType, String memberId, String serviceId) {
        load(() -> UnionApi.saveUser(phone, pwd, code, nickName, vipType, memberId, serviceId), ENVELOPE,
                view::showRegisterSuccess, view::showError);
    }
}
