/*
 * Loads a self-run goods item's detail and the member's cart count for the detail screen.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.ProprietaryGoodsDetailsContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class ProprietaryGoodsDetailsPresenter extends BasePresenter<ProprietaryGoodsDetailsContract.IView> {
    public void getGoodsDetails(String goodsId) {
        // Loading starts here and both callbacks end it; getCartNum shows no loading.
        view.showLoading();
        load(() -> UnionApi.getAigProductDetail(goodsId), ResponseParser::parseGoodsIntro,
                after(view::hideLoading, view::showGoodsDetails), after(view::hideLoading, view::showError));
    }

    /** The reply's data is the number of goods in the member's cart. */
    public void getCartNum(String memberId) {
        // getInteger gives null when data is absent, and that null reaches showCartNum.
        load(() -> UnionApi.getAigQuery(memberId), o -> o.getInteger("data"), view::showCartNum, view::showError);
    }
}
