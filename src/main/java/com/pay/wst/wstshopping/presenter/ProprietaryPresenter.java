package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.ProprietaryView;

/** Its screen requests nothing. */
public class ProprietaryPresenter extends BasePresenter<ProprietaryView> {
}
