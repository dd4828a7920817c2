/*
 * Declares callbacks for a category-filtered goods screen: the categories, the goods list, errors,
 * and a loading indicator to show and hide around requests.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface HomeTypeContract {
    interface HomeTypeView {
        void showLoading();

        void hideLoading();

        void setGoodsCategories(List<GoodsCategory> categories);

        void setGoodsList(List<Goods> list);

        void showError(MyError error);
    }
}
