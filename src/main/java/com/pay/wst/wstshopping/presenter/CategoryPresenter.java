/*
 * Loads categories through the shared categories helper and goods through the goods helper,
 * showing a loading state before each goods request.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.CategoryContract;

public class CategoryPresenter extends BasePresenter<CategoryContract.CategoryView> {
    public void loadCategories(String type, String parentId) {
        categories(type, parentId, view::showCategories, view::showError);
    }

    /** See BasePresenter.goods for the order of query. */
    public void loadGoods(String shopType, int plateType, int proType, Boolean optional, int favorites, String... query) {
        view.showLoading();
        // hideLoading is wrapped with both the goods callback and the error callback, so each
        // outcome path carries the step that ends the loading state shown above.
        goods(shopType, plateType, proType, optional, favorites, query,
                after(view::hideLoading, view::showGoods), after(view::hideLoading, view::showError));
    }
}
