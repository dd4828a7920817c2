/*
 * Declares an empty type with no fields or methods.
 */
package com.pay.wst.wstshopping.model.bean;

public class GoodsNorms {

}
