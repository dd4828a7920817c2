/*
 * Declares callbacks for the home screen: categories, banner goods and several goods sections each
 * arrive through their own method, plus errors and scroll start and end notices.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface HomeContract {
    interface HomeView {
        void showCategories(List<GoodsCategory> categories);

        void showBanners(List<Goods> goods);

        void showGridGoods(List<Goods> goods);

        void showPpsgGoods(List<Goods> goods);

        void showMyzqGoods(List<Goods> goods);

        void showError(MyError error);

        void onScrollStart();

        void onScrollEnd();
    }
}
