/*
 * Holds one record of a card number, card date and money amount.
 */
package com.pay.wst.wstshopping.model.bean;

public class AddNote {
    public String cardDate = "";
    public String cardNo = "";
    public double money;
}
