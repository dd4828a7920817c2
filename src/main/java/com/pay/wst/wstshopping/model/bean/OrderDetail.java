/*
 * Holds one order line: goods name, image, old and current price, quantity, goods and norms ids,
 * chosen norms text, and a date.
 */
package com.pay.wst.wstshopping.model.bean;

public class OrderDetail {
    public String imageUrl = "";
    public String goodsName = "";
    public double oldPrice;
    public double price;
    public int goodsNum;
    public long goodsId;
    public long normsId;
    public double jb;
    public int goodsLevel;
    public String norms = "";
    public int parentStatus;
    public String date = "";
}
