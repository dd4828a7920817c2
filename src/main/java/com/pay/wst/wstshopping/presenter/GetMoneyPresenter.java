/*
 * Reads the withdrawal fee rate for the View and submits a member's withdrawal request.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.GetMoneyContract;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class GetMoneyPresenter extends BasePresenter<GetMoneyContract.GetMoneyView> {
    /** The reply's data is the withdrawal fee rate. */
    public void loadRate() {
        // A failed rate lookup goes to onErrorIgnored, not to showError.
        load(UnionApi::getDrawFee, DATA, view::setRate, view::onErrorIgnored);
    }

    public void withdraw(String memberId, double amount, String accountNo, String accType) {
        // The result goes to onWithdrawResult, and failures go to showError.
        load(() -> UnionApi.applyDraw(memberId, amount, accountNo, accType), ENVELOPE, view::onWithdrawResult, view::showError);
    }
}
