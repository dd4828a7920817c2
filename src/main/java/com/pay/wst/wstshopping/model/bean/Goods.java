/*
 * Carries one product's display and price data and lets it cross Android component boundaries as a
 * Parcelable: writeToParcel flattens the fields and CREATOR rebuilds them through the Parcel
 * constructor. The two must keep the same field order.
 */
package com.pay.wst.wstshopping.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Goods implements Parcelable {
    public String title = "";
    public String skuId = "";
    public String goodsType = "";
    public String imageUrl = "";
    /**
     * Starts empty, but the Parcel constructor replaces it with the list read from the parcel.
     */
    public List<String> imageUrls = new ArrayList<>();
    public double coupon;
    public double nowPrice;
    public double oldPrice;
    public String buyNo = "";
    public double profitMoney;
    public String itemUrl = "";
    public String couponClickUrl = "";
    public String startTime = "";
    public String endTime = "";
    public String bindCouponUrl = "";
    public String goodsContent = "";
    public String collectId = "";
    public int isSelected;
    public int isManaging;

    public Goods() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel carries no field
     * names; adding, removing or moving a field on one side only shifts every later read, so
     * doubles would be read where strings were written.
     */
    protected Goods(Parcel in) {
        title = in.readString();
        skuId = in.readString();
        goodsType = in.readString();
        imageUrl = in.readString();
        imageUrls = in.createStringArrayList();
        coupon = in.readDouble();
        nowPrice = in.readDouble();
        oldPrice = in.readDouble();
        buyNo = in.readString();
        profitMoney = in.readDouble();
        itemUrl = in.readString();
        couponClickUrl = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        bindCouponUrl = in.readString();
        goodsContent = in.readString();
        collectId = in.readString();
        isSelected = in.readInt();
        isManaging = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then gives null back, so a string field nulled
        // before writing arrives null, not as the empty default.
        dest.writeString(title);
        dest.writeString(skuId);
        dest.writeString(goodsType);
        dest.writeString(imageUrl);
        dest.writeStringList(imageUrls);
        dest.writeDouble(coupon);
        dest.writeDouble(nowPrice);
        dest.writeDouble(oldPrice);
        dest.writeString(buyNo);
        dest.writeDouble(profitMoney);
        dest.writeString(itemUrl);
        dest.writeString(couponClickUrl);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(bindCouponUrl);
        dest.writeString(goodsContent);
        dest.writeString(collectId);
        dest.writeInt(isSelected);
        dest.writeInt(isManaging);
    }

    /**
     * No file descriptors are written, so 0 is the flag Parcelable expects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild Goods from a parcel.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
