/*
 * Loads a member's income summary and pages of friends. The two calls are independent and report
 * failures to different callbacks, onError and onLoadError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MyProfitContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MyProfitPresenter extends BasePresenter<MyProfitContract.MyProfitView> {
    public void getProfit(String memberId) {
        // This is the same myIncome request and parser that MinePresenter uses for its invite
        // reminder.
        load(() -> UnionApi.myIncome(memberId), ResponseParser::parseProfitInfo, view::showProfit, view::onError);
    }

    public void getFriends(String memberId, int page, int pageSize) {
        load(() -> UnionApi.myFriends(memberId, page, pageSize), ResponseParser::parseFriendInfos, view::onFriends, view::onLoadError);
    }
}
