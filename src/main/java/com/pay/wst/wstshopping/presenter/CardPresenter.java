package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.CardView;

/** Its screen requests nothing. */
public class CardPresenter extends BasePresenter<CardView> {
}
