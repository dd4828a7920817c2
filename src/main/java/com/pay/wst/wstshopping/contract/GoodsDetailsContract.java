/*
 * Declares callbacks for a goods detail screen: the detail itself, buying, collecting and
 * uncollecting, a coupon link, a web page to open, related goods and a loading indicator.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.CollectInfo;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

import java.util.List;

public interface GoodsDetailsContract {
    interface GoodsDetailsView {
        void showGoodsDetail(Goods detail);

        void onBuySuccess(UserInfo userInfo);

        void showError(MyError error);

        /**
         * Collect failures arrive here, not through showError.
         */
        void showCollectError(MyError error);

        void onCollectSuccess(CollectInfo info);

        void onCollectStatus(CollectInfo info);

        void onCancelCollectSuccess(Boolean result);

        void onBindCouponReceived(String bindCouponUrl);

        void openWebPage(String webUrl);

        void onGoodsLoaded(List<Goods> goodsList);

        void showLoading();

        void hideLoading();
    }
}
