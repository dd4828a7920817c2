/*
 * Holds the user's account profile: credentials, invite code, balance, payout accounts, avatar,
 * ids and service fields; strings start empty and numbers at zero.
 */
package com.pay.wst.wstshopping.model.bean;

public class UserInfo {
    public String userName = "";
    public String password = "";
    public String yqCode = "";
    public double balance;
    public String cardNo = "";
    public String headImage = "";
    public String nickName = "";
    public String memberId = "";
    public String wxPayNo = "";
    public String aliPayNo = "";
    public String relationId = "";
    public long serviceId;
    public int isServicePay;
}
