/*
 * Declares callbacks for editing the profile: the updated UserInfo, the URL of an uploaded image,
 * and one shared error path.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public interface EditUserInfoContract {
    interface EditUserInfoView {
        void onUserInfoUpdated(UserInfo userInfo);

        void onImageUploaded(String url);

        void onError(MyError error);
    }
}
