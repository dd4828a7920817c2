/*
 * Holds one cash advance record: payee name, account, date, status code and amount.
 */
package com.pay.wst.wstshopping.model.bean;

public class CashAdvanceNote {
    public String advanceName = "";
    public String alipayNo = "";
    public String date = "";
    public int status;
    public double money;
}
