/*
 * Declares callbacks for the address list; loading, setting the default and deleting each have
 * their own error method, and the latter two report success as a Boolean.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyAddress;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.List;

public interface MyAddressContract {
    interface MyAddressView {
        void setAddress(List<MyAddress> addresses);

        void onError(MyError error);

        void onSetDefaultSuccess(Boolean success);

        void onSetDefaultError(MyError error);

        void onDeleteSuccess(Boolean success);

        void onDeleteError(MyError error);
    }
}
