/*
 * Shows a self-run item's detail for a member and adds the item to the member's cart.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.OwnGoodsDetailsContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class OwnGoodsDetailsPresenter extends BasePresenter<OwnGoodsDetailsContract.OwnGoodsDetailsView> {
    public void getGoodsDetails(String memberId, String skuId) {
        load(() -> UnionApi.productDetail(memberId, skuId), ResponseParser::parseSelfGoodsDetail, view::showGoods, view::showError);
    }

    /** The View has no success callback; only a failure is shown. */
    public void addToCart(String skuId, String count, String memberId) {
        // addCart takes memberId first, so the arguments are reordered from this method's skuId,
        // count, memberId.
        load(() -> UnionApi.addCart(memberId, skuId, count), ENVELOPE, added -> {
        }, view::showError);
    }
}
