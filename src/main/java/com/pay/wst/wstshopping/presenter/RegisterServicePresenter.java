/*
 * Registers a member as a service provider with their personal details plus the center and parent
 * ids. The reply is parsed by parseRegisterServiceInfo and shown, and failures go to showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.RegisterServiceContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class RegisterServicePresenter extends BasePresenter<RegisterServiceContract.IView> {
    public void serviceRegister(String centerId, String parentId, String nickName, String tel, String idCard,
                                String address, String memberId) {
        load(() -> UnionApi.registerService(centerId, parentId, nickName, tel, idCard, address, memberId),
                ResponseParser::parseRegisterServiceInfo, view::showRegisterSuccess, view::showError);
    }
}
