/*
 * Declares a view that receives a single Goods found by a search.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;

public interface ClipSearchContract {
    interface ClipSearchView {
        void showGoods(Goods goods);
    }
}
