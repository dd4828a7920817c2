/*
 * Holds profit totals, invite count and phone number for one friend, plus an isDetailOpen flag.
 */
package com.pay.wst.wstshopping.model.bean;

public class FriendInfo {
    public double totalProfit;
    public double todayProfit;
    public boolean isDetailOpen;
    public int inviteFriendNum;
    public double lastMonthJieSuan;
    public double lastMonthProfit;
    public String tel = "";
    public double monthProfit;
}
