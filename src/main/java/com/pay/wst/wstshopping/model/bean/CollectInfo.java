/*
 * Holds whether goods are collected and the collect id that goes with it.
 */
package com.pay.wst.wstshopping.model.bean;

public class CollectInfo {
    public boolean isCollect;
    public int collectId;
}
