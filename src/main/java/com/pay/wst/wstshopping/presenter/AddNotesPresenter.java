package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.AddNotesContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class AddNotesPresenter extends BasePresenter<AddNotesContract.AddNotesView> {
    public void getNotes(String memberId, int page, int pageSize) {
        load(() -> UnionApi.rechargeList(memberId, page, pageSize), ResponseParser::parseAddNotes, view::showNotes, view::showError);
    }
}
