/*
 * Holds one category entry with its name, type, image, child search id and a selection flag.
 */
package com.pay.wst.wstshopping.model.bean;

public class GoodsCategory {
    public String id = "";
    public String typeName = "";
    public int proType;
    public boolean isSelected;
    public String searchChildId = "";
    public String imageUrl = "";
}
