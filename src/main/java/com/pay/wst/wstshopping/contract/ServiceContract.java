/*
 * Declares callbacks for the service screen; a goods list and a ServiceCheckResult arrive
 * separately and share one error method.
 */
package com.pay.wst.wstshopping.contract;

import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.ServiceCheckResult;

import java.util.List;

public interface ServiceContract {
    interface ServiceView {
        void onGoodsLoaded(List<Goods> list);

        void onServiceChecked(ServiceCheckResult result);

        void onError(MyError error);
    }
}
