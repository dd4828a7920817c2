/*
 * Feeds the home screen with categories plus four goods sections. Each section is a
 * BasePresenter.goods call that differs only in which View method gets the list, so each section
 * loads and fails on its own.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.HomeContract;

/** The four goods loaders take the UI's 17 arguments; see BasePresenter.goods for the order of query. */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {
    public void loadCategories(String type, String parentId) {
        // Category results go to showCategories. A failure from any loader in this class reaches
        // the single showError.
        categories(type, parentId, view::showCategories, view::showError);
    }

    public void loadBanners(String type, int plateType, int proType, Boolean optional, int favorites, String... query) {
        // query is passed on as the String array, so its order must follow BasePresenter.goods.
        goods(type, plateType, proType, optional, favorites, query, view::showBanners, view::showError);
    }

    public void loadGridGoods(String type, int plateType, int proType, Boolean optional, int favorites, String... query) {
        goods(type, plateType, proType, optional, favorites, query, view::showGridGoods, view::showError);
    }

    public void loadPpsgGoods(String type, int plateType, int proType, Boolean optional, int favorites, String... query) {
        goods(type, plateType, proType, optional, favorites, query, view::showPpsgGoods, view::showError);
    }

    public void loadMyzqGoods(String type, int plateType, int proType, Boolean optional, int favorites, String... query) {
        goods(type, plateType, proType, optional, favorites, query, view::showMyzqGoods, view::showError);
    }
}
