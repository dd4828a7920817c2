/*
 * Loads either category level through the shared categories helper, sending each level to its own
 * view method and errors to showError.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.AssortContract;

public class AssortPresenter extends BasePresenter<AssortContract.AssortView> {
    public void loadOneCategories(String type, String parentId) {
        categories(type, parentId, view::showOneCategories, view::showError);
    }

    public void loadTwoCategories(String type, String searchChildId) {
        categories(type, searchChildId, view::showTwoCategories, view::showError);
    }
}
