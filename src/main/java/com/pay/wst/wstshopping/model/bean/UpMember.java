/*
 * Holds the parent member's id, phone and nickname; memberId starts at -1 while the strings start
 * empty.
 */
package com.pay.wst.wstshopping.model.bean;

public class UpMember {
    public long memberId = -1;
    public String tel = "";
    public String nickName = "";
}
