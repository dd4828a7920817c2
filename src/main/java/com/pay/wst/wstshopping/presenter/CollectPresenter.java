/*
 * Loads a member's favourite goods page by page and removes favourites by id, sending each reply
 * to the View's list or delete callbacks.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.CollectContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class CollectPresenter extends BasePresenter<CollectContract.CollectView> {
    public void loadCollects(String memberId, int page, int pageSize) {
        load(() -> UnionApi.collectList(memberId, page, pageSize), ResponseParser::parseFavoriteGoods,
                view::showGoods, view::showError);
    }

    /** A failure reports false rather than showError, which would hide the list. */
    public void deleteCollects(String ids) {
        // ids goes as one string to cancelCollect, the same call GoodsDetailsPresenter uses to
        // remove a single collect.
        load(() -> UnionApi.cancelCollect(ids), ENVELOPE, view::onDeleteResult, error -> view.onDeleteResult(false));
    }
}
