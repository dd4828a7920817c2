/*
 * Holds the address and order lines shown before paying; both start null.
 */
package com.pay.wst.wstshopping.model.bean;

import java.util.List;

public class PayOrderInfo {
    public MyAddress address;
    public List<OrderDetail> orders;
}
