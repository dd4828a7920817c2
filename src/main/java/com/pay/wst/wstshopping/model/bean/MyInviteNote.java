/*
 * Holds one invite record: invitee name and number, date, and cash as an int.
 */
package com.pay.wst.wstshopping.model.bean;

public class MyInviteNote {
    public String userName = "";
    public String userNo = "";
    public String date = "";
    public int cash;
}
