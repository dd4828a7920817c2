/*
 * Holds a service membership flag, status, amount, order number and service id.
 */
package com.pay.wst.wstshopping.model.bean;

public class ServiceCheckResult {
    public boolean isService;
    public int status;
    public double money;
    public String orderNo = "";
    public long serviceId;
}
