/*
 * Holds three wallet amounts as doubles: account money, balance and willProfit.
 */
package com.pay.wst.wstshopping.model.bean;

public class MyWallet {
    public double accountMoney;
    public double balance;
    public double willProfit;
}
