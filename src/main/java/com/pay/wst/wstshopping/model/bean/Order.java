/*
 * Holds one order with number, creation time, id, total, status and its line items; orderDetails
 * has no default and starts null.
 */
package com.pay.wst.wstshopping.model.bean;

import java.util.List;

public class Order {
    public String orderNo = "";
    public String createTime = "";
    public long orderID;
    public double sumPrice;
    public int status;
    public List<OrderDetail> orderDetails;
}
