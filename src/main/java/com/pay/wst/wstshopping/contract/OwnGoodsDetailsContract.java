/*
 * Declares callbacks for a goods detail screen: one Goods on success, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface OwnGoodsDetailsContract {
    interface OwnGoodsDetailsView {
        void showGoods(Goods goods);

        void showError(MyError myError);
    }
}
