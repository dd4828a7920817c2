package com.pay.wst.wstshopping.base;

/** A presenter for screens that request nothing (ImageActivity). */
public class PlaceholderPresenter<T> extends BasePresenter<T> {
}
