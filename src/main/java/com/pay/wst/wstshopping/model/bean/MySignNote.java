/*
 * Holds one sign-in record: its date and its points.
 */
package com.pay.wst.wstshopping.model.bean;

public class MySignNote {
    public String date = "";
    public double points;
}
