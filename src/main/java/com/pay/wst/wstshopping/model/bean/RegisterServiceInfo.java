/*
 * Holds the amount and order number returned when registering a service.
 */
package com.pay.wst.wstshopping.model.bean;

public class RegisterServiceInfo {
    public double money;
    public String orderNo = "";
}
