/*
 * Logs a member in with account and password, then stores the credentials and the parsed member
 * before telling the View. keep is shared with MainPresenter, so both login paths leave the same
 * saved state.
 */
package com.pay.wst.wstshopping.presenter;

import android.content.Context;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.LoginContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.model.session.UserSession;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
    public void login(Context context, String account, String password) {
        load(() -> UnionApi.login(account, password), ResponseParser::parseUserInfo, info -> {
            // keep runs before onLoginSuccess so that UserSession is already filled when the View
            // reacts.
            keep(context, account, password, info);
            view.onLoginSuccess(info);
        }, view::showError);
    }

    /**
     * After a login (also MainPresenter's auto-login): keeps the typed account and password in the
     * "userInfo" preferences, which LoginActivity and MainActivity read back, and the member in UserSession.
     */
    static void keep(Context context, String account, String password, UserInfo info) {
        // apply writes to disk asynchronously. The preferences keep the typed values, while
        // UserSession below takes the server's.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("USER_NAME", account)
                .putString("PASSWORD", password)
                .apply();
        UserSession.userName = info.userName;
        UserSession.password = info.password;
        UserSession.userInfo = info;
    }
}
