/*
 * Lists a member's addresses and deletes one or makes one the default. Both changes go through
 * UnionApi.optAddress.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.MyAddressContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class MyAddressPresenter extends BasePresenter<MyAddressContract.MyAddressView> {
    public void getAddressList(String memberId) {
        load(() -> UnionApi.queryAddrList(memberId), ResponseParser::parseAddresses, view::setAddress, view::onError);
    }

    public void deleteAddress(String memberId, long addId, String name, String tel, String address, String addressPre, int priority, int flag) {
        // This is the same request as setDefaultAddress and EditAddressPresenter's save and
        // delete; only the caller's arguments decide what it does.
        load(() -> UnionApi.optAddress(memberId, addId, name, tel, address, addressPre, priority, flag), ENVELOPE,
                view::onDeleteSuccess, view::onDeleteError);
    }

    public void setDefaultAddress(String memberId, long addId, String name, String tel, String address, String addressPre, int priority, int flag) {
        // Neither change reloads the list here, so getAddressList must be called again to show the
        // result.
        load(() -> UnionApi.optAddress(memberId, addId, name, tel, address, addressPre, priority, flag), ENVELOPE,
                view::onSetDefaultSuccess, view::onSetDefaultError);
    }
}
