/*
 * Declares callbacks for the profit page; the profit summary and the friend list arrive through
 * separate methods, with two error methods, onError and onLoadError.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.FriendInfo;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyProfitInfo;

import java.util.List;

public interface MyProfitContract {
    interface MyProfitView {
        void showProfit(MyProfitInfo myProfitInfo);

        void onError(MyError error);

        void onFriends(List<FriendInfo> friends);

        void onLoadError(MyError error);
    }
}
