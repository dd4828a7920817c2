/*
 * Holds a name paired with an int field named free.
 */
package com.pay.wst.wstshopping.model.bean;

public class SignInfo {
    public String name = "";
    public int free;
}
