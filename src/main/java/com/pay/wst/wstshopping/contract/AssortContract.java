/*
 * Declares the callbacks a two-level category screen receives: one list for the top level, one for
 * the second, and errors from either load.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface AssortContract {
    interface AssortView {
        void showOneCategories(List<GoodsCategory> categories);

        void showTwoCategories(List<GoodsCategory> categories);

        void showError(MyError error);
    }
}
