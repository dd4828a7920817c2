/*
 * Loads one page of the member's invite records with UnionApi.myInvite and parseInviteNotes. The
 * list goes to onInvites, and failures go to onError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MyInviteContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MyInvitePresenter extends BasePresenter<MyInviteContract.MyInviteView> {
    public void getInviteNotes(String memberId, int page, int pageSize) {
        load(() -> UnionApi.myInvite(memberId, page, pageSize), ResponseParser::parseInviteNotes, view::onInvites, view::onError);
    }
}
