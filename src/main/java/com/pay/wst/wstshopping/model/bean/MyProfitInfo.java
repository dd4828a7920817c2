/*
 * Holds profit totals for all time, the month and today, plus a friend count.
 */
package com.pay.wst.wstshopping.model.bean;

public class MyProfitInfo {
    public double allProfit;
    public int friendNum;
    public double monthProfit;
    public double todayProfit;
}
