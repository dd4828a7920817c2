/*
 * Holds one saved address with contact name, phone, address parts, id and priority.
 */
package com.pay.wst.wstshopping.model.bean;

public class MyAddress {
    public String name = "";
    public String tel = "";
    public String address = "";
    public String address_pre = "";
    public long addId;
    public int priority;
}
