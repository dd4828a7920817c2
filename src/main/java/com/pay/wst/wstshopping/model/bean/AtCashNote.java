/*
 * Holds one coupon order record: order number, coupon amount, its validity dates, platform, SKU
 * id, name and image.
 */
package com.pay.wst.wstshopping.model.bean;

public class AtCashNote {
    public String orderNo = "";
    public double coupon;
    public String date = "";
    public String couponStartDate = "";
    public String couponEndDate = "";
    public String plateForm = "";
    public String skuId = "";
    public String sku_name = "";
    public String proImage = "";
}
