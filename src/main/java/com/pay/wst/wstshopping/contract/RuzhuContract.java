package com.pay.wst.wstshopping.contract;

/** Marker View: its screen requests nothing. */
public interface RuzhuContract {
}
