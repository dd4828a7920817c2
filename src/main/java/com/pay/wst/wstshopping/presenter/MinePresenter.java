/*
 * Fills the member page with the wallet, collect count, service status, parent member and invite
 * reminder. Each comes from its own UnionApi call, so they load and fail separately through
 * onError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MineContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MinePresenter extends BasePresenter<MineContract.MineView> {
    /** Friends a member invites to become a service provider (申请服务商). */
    static final int INVITE_TARGET = 10;

    /** Shows the invite dialog with the friends still to invite, while any are. */
    public void checkShareDialog(String memberId) {
        load(() -> UnionApi.myIncome(memberId), ResponseParser::parseProfitInfo, info -> {
            // For example, friendNum 7 gives 10 - 7 = 3 friends still to invite, and the dialog
            // shows 3. At 10 or more, no dialog is shown.
            if (INVITE_TARGET - info.friendNum > 0)
                view.showShareDialog(INVITE_TARGET - info.friendNum);
        }, view::onError);
    }

    public void loadWallet(String memberId) {
        load(() -> UnionApi.myWallet(memberId), ResponseParser::parseWallet, view::showWallet, view::onError);
    }

    /** The reply's data is the number of collected goods. */
    public void loadCollectCount(String memberId) {
        // getInteger gives null when data is missing, and setCollectCount then receives that null.
        load(() -> UnionApi.collectNum(memberId), o -> o.getInteger("data"), view::setCollectCount, view::onError);
    }

    public void checkService(String memberId) {
        // Uses checkWebMemService, unlike ServicePresenter's checkMemService, but parses the reply
        // the same way.
        load(() -> UnionApi.checkWebMemService(memberId), ResponseParser::parseServiceCheckResult,
                view::onServiceChecked, view::onError);
    }

    public void loadUpMember(String memberId) {
        load(() -> UnionApi.updateMemberInfo(memberId), ResponseParser::parseUpMember, view::showParentMember, view::onError);
    }
}
