/*
 * Holds the ids returned by a VIP code check, both empty until filled.
 */
package com.pay.wst.wstshopping.model.bean;

public class CheckVipCodeResult {
    public String serviceId = "";
    public String memberId = "";
}
