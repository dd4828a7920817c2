/*
 * Carries an error message to views; it starts as an empty string.
 */
package com.pay.wst.wstshopping.model.bean;

public class MyError {
    public String errMsg = "";
}
