/*
 * Drives daily sign-in. It loads the streak and the reward table, signs the member in, and keeps
 * the signed flag and date on the device in the "sign" preferences.
 */
package com.pay.wst.wstshopping.presenter;

import android.content.Context;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.SignContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class SignPresenter extends BasePresenter<SignContract.SignView> {
    public void loadContinueDays(String memberId) {
        load(() -> UnionApi.markMembers(memberId), ResponseParser::parseContinueDay, view::showContinueDay, view::showError);
    }

    public void loadSignInfo() {
        load(UnionApi::signReward, ResponseParser::parseSignInfos, view::showSignInfo, view::showError);
    }

    /** The reply's data is the member after the reward. */
    public void sign(String memberId, int free) {
        // free goes to signMembers unchanged, and the updated member is given to onSignSuccess.
        load(() -> UnionApi.signMembers(memberId, free), ResponseParser::parseUserInfo, view::onSignSuccess, view::showError);
    }

    public void saveSignState(Context context, boolean signed, String date) {
        // SIGNED and SIGN_DATE are saved together in one apply, so a single save never writes one
        // without the other.
        context.getSharedPreferences("sign", Context.MODE_PRIVATE).edit()
                .putBoolean("SIGNED", signed)
                .putString("SIGN_DATE", date)
                .apply();
    }
}
