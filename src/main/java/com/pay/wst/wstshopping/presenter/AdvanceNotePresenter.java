package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.AdvanceNoteContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class AdvanceNotePresenter extends BasePresenter<AdvanceNoteContract.AdvanceNoteView> {
    public void getNotes(String memberId, int page, int pageSize) {
        load(() -> UnionApi.myDrawList(memberId, page, pageSize), ResponseParser::parseCashAdvanceNotes, view::showNotes, view::showError);
    }
}
