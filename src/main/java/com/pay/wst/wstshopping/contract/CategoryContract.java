/*
 * Declares callbacks for a screen listing categories and goods, with a loading indicator that
 * CategoryPresenter shows before a goods request and passes to both outcome callbacks.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface CategoryContract {
    interface CategoryView {
        void showLoading();

        void hideLoading();

        void showCategories(List<GoodsCategory> categories);

        void showGoods(List<Goods> goods);

        void showError(MyError error);
    }
}
