/*
 * Declares callbacks for a goods detail screen that also shows a cart count and a loading
 * indicator.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface ProprietaryGoodsDetailsContract {
    interface IView {
        void showGoodsDetails(Goods goods);

        void showCartNum(int num);

        void showError(MyError error);

        void showLoading();

        void hideLoading();
    }
}
