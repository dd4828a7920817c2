/*
 * Declares callbacks for search results: the matching goods list, or an error.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface SearchResultContract {
    interface SearchResultView {
        void showGoods(List<Goods> goods);

        void showError(MyError error);
    }
}
