/*
 * Runs the auto-login with the saved account and stores the result through LoginPresenter.keep, so
 * its saved state matches a manual login.
 */
package com.pay.wst.wstshopping.presenter;

import android.content.Context;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MainContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MainPresenter extends BasePresenter<MainContract.MainView> {
    /** Auto-login with the saved account; the same request as LoginPresenter.login. */
    public void login(Context context, String userName, String password) {
        load(() -> UnionApi.login(userName, password), ResponseParser::parseUserInfo, info -> {
            // The member is stored before onUserInfo so the View sees a filled UserSession.
            LoginPresenter.keep(context, userName, password, info);
            view.onUserInfo(info);
        }, view::onError);
    }
}
