/*
 * Saves or deletes an address through the same UnionApi.optAddress call. Only the callbacks
 * differ, so the action taken depends on the arguments the caller passes.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.EditAddressContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class EditAddressPresenter extends BasePresenter<EditAddressContract.EditAddressView> {
    public void save(String memberId, long addId, String name, String tel, String address, String addressPre, int priority, int flag) {
        load(() -> UnionApi.optAddress(memberId, addId, name, tel, address, addressPre, priority, flag), ENVELOPE,
                view::onSaveSuccess, view::onSaveError);
    }

    /**
     * This is the same request as save; the caller's arguments make it a delete, and the result
     * goes to the delete callbacks.
     */
    public void delete(String memberId, long addId, String name, String tel, String address, String addressPre, int priority, int flag) {
        load(() -> UnionApi.optAddress(memberId, addId, name, tel, address, addressPre, priority, flag), ENVELOPE,
                view::onDeleteSuccess, view::onDeleteError);
    }
}
