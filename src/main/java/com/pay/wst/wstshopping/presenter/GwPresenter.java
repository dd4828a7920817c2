package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.GwView;

/** Its screen requests nothing. */
public class GwPresenter extends BasePresenter<GwView> {
}
