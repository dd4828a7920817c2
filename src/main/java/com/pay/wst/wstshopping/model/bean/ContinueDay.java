/*
 * Holds a consecutive sign-in day count, with the sign state kept as an int.
 */
package com.pay.wst.wstshopping.model.bean;

public class ContinueDay {
    public int continueDays;
    public int isSign;
}
