/*
 * Holds the ids returned by a service code check, both empty until filled.
 */
package com.pay.wst.wstshopping.model.bean;

public class CheckServiceCodeResult {
    public String id = "";
    public String parentId = "";
}
