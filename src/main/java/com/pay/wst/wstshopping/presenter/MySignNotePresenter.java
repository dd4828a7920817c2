/*
 * Loads one page of a member's sign-in records with UnionApi.signRecord and parseSignNotes. The
 * list goes to onSignNotes, and failures go to onError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MySignNoteContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MySignNotePresenter extends BasePresenter<MySignNoteContract.MySignNoteView> {
    public void getSignNotes(String memberId, int page, int pageSize) {
        load(() -> UnionApi.signRecord(memberId, page, pageSize), ResponseParser::parseSignNotes, view::onSignNotes, view::onError);
    }
}
