/*
 * Declares callbacks for the user's own page: collect count, service check result, wallet, parent
 * member, and an invite count for the share dialog, with one error method.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyWallet;
import com.pay.wst.wstshopping.model.bean.ServiceCheckResult;
import com.pay.wst.wstshopping.model.bean.UpMember;

public interface MineContract {
    interface MineView {
        void setCollectCount(int count);

        void onServiceChecked(ServiceCheckResult result);

        void onError(MyError error);

        void showWallet(MyWallet wallet);

        void showParentMember(UpMember member);

        void showShareDialog(int inviteCount);
    }
}
