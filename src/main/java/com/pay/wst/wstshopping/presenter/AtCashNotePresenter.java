package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.AtCashNoteContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class AtCashNotePresenter extends BasePresenter<AtCashNoteContract.AtCashNoteView> {
    public void getNotes(String memberId, int page, int pageSize) {
        load(() -> UnionApi.cashList(memberId, page, pageSize), ResponseParser::parseAtCashNotes, view::showNotes, view::showError);
    }
}
