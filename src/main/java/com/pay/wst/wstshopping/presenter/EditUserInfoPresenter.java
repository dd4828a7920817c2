/*
 * Updates a member's profile and uploads an avatar image as two independent calls. The url that
 * uploadImage returns can be passed to upUserInfo as imageUrl.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.EditUserInfoContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

import java.io.File;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.EditUserInfoView> {
    public void upUserInfo(String memberId, String imageUrl, String name, String sex, String extra) {
        // The reply is parsed as the updated member and handed to onUserInfoUpdated.
        load(() -> UnionApi.saveMember(memberId, imageUrl, name, sex, extra), ResponseParser::parseUserInfo,
                view::onUserInfoUpdated, view::onError);
    }

    /** The reply's data is the uploaded image's url. */
    public void uploadImage(File file) {
        load(() -> UnionApi.uploadFile(file), DATA, view::onImageUploaded, view::onError);
    }
}
