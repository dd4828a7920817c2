/*
 * Declares callbacks for checking a VIP code, giving serviceId and memberId on success or an error
 * otherwise.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.CheckVipCodeResult;
import com.pay.wst.wstshopping.model.bean.MyError;

public interface CheckVipCodeContract {
    interface CheckVipCodeView {
        void onCheckSuccess(CheckVipCodeResult data);

        void showError(MyError error);
    }
}
