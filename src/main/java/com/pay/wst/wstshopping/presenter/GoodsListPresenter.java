/*
 * Loads the goods list for one themed home section, choosing the UnionApi call by the section's
 * title. Category lists come through BasePresenter.categories.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.HomeTypeContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

/** Drives HomeTypeActivity: the home page's themed lists, picked by their title. */
public class GoodsListPresenter extends BasePresenter<HomeTypeContract.HomeTypeView> {
    public void getGoodsList(String title, int page, int pageSize, String sortField, String order, int proType) {
        // Loading is shown before the request, and both callbacks end it through hideLoading.
        view.showLoading();
        // Every branch is parsed as platform "all" with false, whatever the title.
        load(() -> {
            // Titles must match exactly. Any title outside the five themes falls back to
            // UnionApi.query with the same paging and sort arguments.
            switch (title) {
                case "聚划算":
                    return UnionApi.juhuasuan(page, pageSize, sortField, order, proType);
                case "性价爆款":
                    return UnionApi.baokuan(page, pageSize, sortField, order, proType);
                case "每日热销":
                    return UnionApi.rexiao(page, pageSize, sortField, order, proType);
                case "9.9清仓":
                    return UnionApi.jiuyuan(page, pageSize, sortField, order, proType);
                case "一分秒杀":
                    return UnionApi.yifen(page, pageSize, sortField, order, proType);
                default:
                    return UnionApi.query(page, pageSize, sortField, order, proType);
            }
        }, o -> ResponseParser.parseGoodsList("all", o, false),
                after(view::hideLoading, view::setGoodsList), after(view::hideLoading, view::showError));
    }

    public void getGoodsCategories(String type, String parentId) {
        categories(type, parentId, view::setGoodsCategories, view::showError);
    }
}
