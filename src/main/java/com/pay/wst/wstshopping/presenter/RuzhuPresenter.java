package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.RuzhuContract;

/** Its screen requests nothing. */
public class RuzhuPresenter extends BasePresenter<RuzhuContract> {
}
