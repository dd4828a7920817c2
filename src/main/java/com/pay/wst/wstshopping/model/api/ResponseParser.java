/*
 * Turns fastjson JSONObject responses from the server into the app's model beans, through static
 * methods that keep no state and can be called in any order. Almost every method first checks the
 * envelope: the object must be non-null, success must be true and result must be 0, and only then
 * is data read, as a single object or as an array walked in order. List methods start from a new
 * empty list, so a failed check or empty data gives an empty list rather than null. Single-object
 * methods return a fresh bean with default fields, except parseUserInfo and parseGoodsDetail,
 * which start from null. The goods methods branch on a platform type string because each source
 * names its fields differently and sends prices, coupons and dates in different units.
 */
package com.pay.wst.wstshopping.model.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.model.bean.AddNote;
import com.pay.wst.wstshopping.model.bean.AtCashNote;
import com.pay.wst.wstshopping.model.bean.CashAdvanceNote;
import com.pay.wst.wstshopping.model.bean.CheckServiceCodeResult;
import com.pay.wst.wstshopping.model.bean.CheckVipCodeResult;
import com.pay.wst.wstshopping.model.bean.ContinueDay;
import com.pay.wst.wstshopping.model.bean.FriendInfo;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyAddress;
import com.pay.wst.wstshopping.model.bean.MyInviteNote;
import com.pay.wst.wstshopping.model.bean.MyProfitInfo;
import com.pay.wst.wstshopping.model.bean.MySignNote;
import com.pay.wst.wstshopping.model.bean.MyWallet;
import com.pay.wst.wstshopping.model.bean.Order;
import com.pay.wst.wstshopping.model.bean.OrderDetail;
import com.pay.wst.wstshopping.model.bean.PayOrderInfo;
import com.pay.wst.wstshopping.model.bean.RegisterServiceInfo;
import com.pay.wst.wstshopping.model.bean.ServiceCheckResult;
import com.pay.wst.wstshopping.model.bean.SignInfo;
import com.pay.wst.wstshopping.model.bean.UpMember;
import com.pay.wst.wstshopping.model.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has only static methods and no fields, so nothing is shared between calls and no instance is
 * needed.
 */
public class ResponseParser {
    /**
     * Returns null, not an empty UserInfo, when the envelope check fails or data is absent, so
     * callers must test the result before use. When data is present, each string field falls back
     * to "" and balance falls back to 0, so none of these fields is left null. Each key is read
     * twice: once for the null test and once for the value.
     */
    public static UserInfo parseUserInfo(JSONObject object){
        UserInfo info = null;
        // Envelope rule used by nearly every method below: fastjson's getBoolean and getInteger
        // return boxed values that are unboxed here, and parsing goes on only when success is true
        // and result equals 0.
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject jsonObject = object.getJSONObject("data");
            if (jsonObject != null){
                info = new UserInfo();
                // userName is filled from the tel key and yqCode from tj_code, so the bean's field
                // names do not match the response keys.
                info.userName = jsonObject.getString("tel") == null ? "" : jsonObject.getString("tel");
                info.yqCode = jsonObject.getString("tj_code") == null ? "" : jsonObject.getString("tj_code");
                info.password = jsonObject.getString("pwd") == null ? "" : jsonObject.getString("pwd");
                // getDouble returns a boxed Double that is null when the key is missing, and the
                // test maps that case to 0.
                info.balance = jsonObject.getDouble("balance") == null ? 0 : jsonObject.getDouble("balance");
                info.cardNo = jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no");
                info.headImage = jsonObject.getString("pic") == null ? "" : jsonObject.getString("pic");
                info.nickName = jsonObject.getString("nick_name") == null ? "" : jsonObject.getString("nick_name");
                // memberId is the response's own id, kept as a string with "" when absent.
                info.memberId = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                info.wxPayNo = jsonObject.getString("wx_pay_no") == null ? "" : jsonObject.getString("wx_pay_no");
                info.aliPayNo = jsonObject.getString("ali_pay_no") == null ? "" : jsonObject.getString("ali_pay_no");
                info.relationId = jsonObject.getString("relation_id") == null ? "" : jsonObject.getString("relation_id");
            }
        }
        return info;
    }
    /**
     * Builds category tabs for one platform, and the type string decides which key names are read.
     * A type outside the listed cases matches no branch of the switch and yields an empty list.
     * Each branch also returns an empty list unless the envelope passes and data holds at least
     * one entry.
     */
    public static List<GoodsCategory> parseGoodsCategories(String type, JSONObject object){
        List<GoodsCategory> categories = new ArrayList<GoodsCategory>();
        switch (type){
            case "淘宝":
            case "天猫":
            case "all":
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    // accessUrl is read once per response and put in front of every relative img
                    // value below.
                    String baseImageUrl = object.getString("accessUrl");
                    if (jsonArray != null && jsonArray.size() > 0){
                        // A synthetic first entry is placed ahead of the server's categories and
                        // marked selected. It has an empty id, the label "全部" and proType 0. It is
                        // added only when data is non-empty, so an empty response gives an empty
                        // list with no "全部" entry.
                        GoodsCategory category = new GoodsCategory();
                        category.id = "";
                        category.typeName = "全部";
                        category.proType = 0;
                        category.isSelected = true;
                        categories.add(category);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            GoodsCategory serverCategory = new GoodsCategory();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // rela_id becomes the category id, while the row's own id goes to
                            // searchChildId. The two must not be swapped when keys change.
                            serverCategory.id = jsonObject.getString("rela_id");
                            serverCategory.typeName = jsonObject.getString("category_name");
                            serverCategory.searchChildId = jsonObject.getString("id");
                            // The two strings are concatenated with no separator added, so
                            // accessUrl must already end where img begins.
                            serverCategory.imageUrl = baseImageUrl + jsonObject.getString("img");
                            // getIntValue reads a missing button_type as 0, the same proType as
                            // the synthetic entry.
                            serverCategory.proType = jsonObject.getIntValue("button_type");
                            categories.add(serverCategory);
                        }
                    }
                }
                break;
            // This branch adds no synthetic entry. The first server category is selected instead,
            // and each later one is explicitly unselected. Example: three entries get the flags
            // true, false, false.
            case "京东":
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0){
                        for (int i = 0; i < jsonArray.size(); i++) {
                            GoodsCategory category = new GoodsCategory();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            category.typeName = jsonObject.getString("name");
                            category.id = jsonObject.getString("id");
                            if (i == 0){
                                category.isSelected = true;
                            } else {
                                category.isSelected = false;
                            }
                            categories.add(category);
                        }
                    }
                }
                break;
            case "拼多多":
                // Same shape as the "京东" branch, but this source names its fields catName and
                // catId.
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0){
                        for (int i = 0; i < jsonArray.size(); i++) {
                            GoodsCategory category = new GoodsCategory();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            category.typeName = jsonObject.getString("catName");
                            category.id = jsonObject.getString("catId");
                            if (i == 0){
                                category.isSelected = true;
                            } else {
                                category.isSelected = false;
                            }
                            categories.add(category);
                        }
                    }
                }
                break;
        }
        return categories;
    }


    /**
     * Parses a page of search results for one platform into Goods. For the "淘宝", "天猫" and "all"
     * types, newSearch chooses between two response layouts: false reads snake_case keys, true
     * reads camelCase keys and scales commission differently. In every branch the coupon is
     * resolved before the price, because nowPrice is derived from the coupon. Any item whose
     * derived nowPrice is below zero is dropped. An unknown type or a failed envelope yields an
     * empty list.
     */
    public static List<Goods> parseGoodsList(String type, JSONObject object, Boolean newSearch) {
      List<Goods> goods = new ArrayList<>();
      switch (type){
          case "淘宝":
          case "天猫":
              if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                  JSONArray array = object.getJSONArray("data");
                  if (array != null && array.size() > 0){
                      for (int i = 0; i < array.size(); i++) {
                          Goods single = new Goods();
                          JSONObject jsonObject = array.getJSONObject(i);
                          if (!newSearch) {
                              // getIntValue reads a missing user_type as 0, so such items are
                              // labelled "淘宝". Any non-zero value gives "天猫".
                              single.goodsType = jsonObject.getIntValue("user_type") == 0 ? "淘宝": "天猫";
                              single.title = jsonObject.getString("title");
                              single.skuId = jsonObject.getString("num_iid");
                              single.imageUrl = jsonObject.getString("pict_url");
                              String couponTitle;
                              // A missing coupon_info becomes "", which later skips the text
                              // fallback.
                              if (jsonObject.getString("coupon_info") == null) {
                                  couponTitle = "";
                              }else {
                                  couponTitle = jsonObject.getString("coupon_info");
                              }

                              // An explicit coupon_fee wins, and the coupon text is parsed only
                              // when this yields 0.
                              single.coupon = jsonObject.getDouble("coupon_fee") == null ? 0 : jsonObject.getDouble("coupon_fee");
                              single.itemUrl = jsonObject.getString("item_url");
                              single.startTime = jsonObject.getString("coupon_start_time") == null ? "" : jsonObject.getString("coupon_start_time");
                              single.endTime = jsonObject.getString("coupon_end_time") == null ? "" : jsonObject.getString("coupon_end_time");
                              // Fallback that cuts the coupon amount out of the text, between the
                              // character 减 and the final character. Example: "满20元减5元" has 减 at
                              // index 4 and a length of 7, so substring(5, 6) is "5" and coupon
                              // becomes 5.0. Without 减, indexOf gives -1 and the cut starts at 0,
                              // so "5元" also gives 5.0. Text that does not parse leaves money at 0
                              // through the empty catch.
                              if (single.coupon == 0 && couponTitle != null && !couponTitle.isEmpty()){
                                  int index = couponTitle.indexOf("减");
                                  String moneyStr = couponTitle.substring(index + 1, couponTitle.length() - 1);
                                  double money = 0;
                                  try {
                                      money = Double.parseDouble(moneyStr);
                                  } catch (Exception e) {

                                  }
                                  single.coupon = money;

                              }
                              single.couponClickUrl = jsonObject.getString("coupon_click_url");
                              // nowPrice is whatever AppUtils.computeDouble returns for the listed
                              // price and the resolved coupon. The raw price is kept separately as
                              // oldPrice on the next line.
                              single.nowPrice = AppUtils.computeDouble(jsonObject.getDouble("zk_final_price"), single.coupon);
                              single.oldPrice = jsonObject.getDouble("zk_final_price") == null ? 0 : jsonObject.getDouble("zk_final_price");
                              single.buyNo = jsonObject.getString("volume");
                              // Commission uses commission_rate with the factor 0.01 passed to
                              // AppUtils.multiply, and it is based on nowPrice, so it must come
                              // after nowPrice is set. The newSearch branch uses commissionRate
                              // with 0.0001, so the two layouts are not interchangeable.
                              single.profitMoney = AppUtils.multiply(single.nowPrice, jsonObject.getDouble("commission_rate"), 0.01);
                              // The check runs before goods.add, so an item with a negative
                              // derived price never reaches the caller, and the Goods built for it
                              // is discarded.
                              if (single.nowPrice < 0){
                                  continue;
                              }
                          } else {
                              // camelCase layout: the same steps as above, with itemId, pictUrl,
                              // couponInfo, couponFee, couponShareUrl and zkFinalPrice in place of
                              // the snake_case keys.
                              single.goodsType = jsonObject.getIntValue("userType") == 0 ? "淘宝": "天猫";
                              single.title = jsonObject.getString("title");
                              single.skuId = jsonObject.getString("itemId");
                              single.imageUrl = jsonObject.getString("pictUrl");
                              String couponTitle;
                              if (jsonObject.getString("couponInfo") == null) {
                                  couponTitle = "";
                              }else {
                                  couponTitle = jsonObject.getString("couponInfo");
                              }
                              single.coupon = jsonObject.getDouble("couponFee")== null ? 0 : jsonObject.getDouble("couponFee");
                              single.itemUrl = jsonObject.getString("itemUrl");
                              single.startTime = jsonObject.getString("couponStartTime") == null ? "" : jsonObject.getString("couponStartTime");
                              single.endTime = jsonObject.getString("couponEndTime") == null ? "" : jsonObject.getString("couponEndTime");
                              // Same text fallback as the other layout. Example: "满10元减3元" gives
                              // coupon 3.0 when couponFee is missing or 0.
                              if (single.coupon == 0 && couponTitle != null && !couponTitle.isEmpty()){
                                  int index = couponTitle.indexOf("减");
                                  String moneyStr = couponTitle.substring(index + 1, couponTitle.length() - 1);
                                  double money = 0;
                                  try {
                                      money = Double.parseDouble(moneyStr);
                                  } catch (Exception e) {

                                  }
                                  single.coupon = money;

                              }
                              single.couponClickUrl = jsonObject.getString("couponShareUrl");
                              single.nowPrice = AppUtils.computeDouble(jsonObject.getDouble("zkFinalPrice"), single.coupon);
                              single.oldPrice = jsonObject.getDouble("zkFinalPrice") == null ? 0 : jsonObject.getDouble("zkFinalPrice");
                              single.buyNo = jsonObject.getString("volume");
                              // getDoubleValue reads a missing commissionRate as 0, unlike the
                              // getDouble read in the snake_case layout, and the factor here is
                              // 0.0001.
                              single.profitMoney = AppUtils.multiply(single.nowPrice, jsonObject.getDoubleValue("commissionRate"), 0.0001);
                              if (single.nowPrice < 0){
                                  continue;
                              }
                          }
                          goods.add(single);
                      }
                  }
              }
              break;
          // Mixed-platform results. In the old layout each row carries a numeric type that picks
          // the label. Codes 0 and 1 defer to user_type, 2 gives "京东" and 3 gives "拼多多". Any other
          // code leaves goodsType unset. The newSearch layout ignores type and labels every row
          // from userType.
          case "all":
              if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                  JSONArray array = object.getJSONArray("data");
                  if (array != null && array.size() > 0){
                      for (int i = 0; i < array.size(); i ++){
                          Goods single = new Goods();
                          JSONObject jsonObject = array.getJSONObject(i);
                          if (!newSearch) {
                              int platformCode = jsonObject.getIntValue("type");
                              if (platformCode == 0 || platformCode == 1) {
                                  single.goodsType = jsonObject.getIntValue("user_type") == 0 ? "淘宝": "天猫";
                              } else if (platformCode == 2) {
                                  single.goodsType = "京东";
                              } else if (platformCode == 3) {
                                  single.goodsType = "拼多多";
                              }

                              single.title = jsonObject.getString("title");
                              single.skuId = jsonObject.getString("num_iid");
                              single.imageUrl = jsonObject.getString("pict_url");
                              String couponTitle;
                              if (jsonObject.getString("coupon_info") == null) {
                                  couponTitle = "";
                              }else {
                                  couponTitle = jsonObject.getString("coupon_info");
                              }
                              // The coupon is resolved, including the text fallback, before any
                              // price is read, because the price below is derived from it.
                              single.coupon = jsonObject.getDouble("coupon_fee") == null ? 0 : jsonObject.getDouble("coupon_fee");
                              if (single.coupon == 0 && couponTitle != null && !couponTitle.isEmpty()){
                                  int index = couponTitle.indexOf("减");
                                  String moneyStr = couponTitle.substring(index + 1, couponTitle.length() - 1);
                                  double money = 0;
                                  try {
                                      money = Double.parseDouble(moneyStr);
                                  } catch (Exception e) {

                                  }
                                  single.coupon = money;

                              }
                              single.itemUrl = jsonObject.getString("item_url");
                              single.startTime = jsonObject.getString("coupon_start_time") == null ? "" : jsonObject.getString("coupon_start_time");
                              single.endTime = jsonObject.getString("coupon_end_time") == null ? "" : jsonObject.getString("coupon_end_time");
                              single.couponClickUrl = jsonObject.getString("coupon_click_url");
                              // The price is tried under the camelCase key first. zk_final_price
                              // is read only when that gives 0, which getDoubleValue also returns
                              // for a missing key. Example: a row with only zk_final_price 39.9
                              // ends with oldPrice 39.9. nowPrice is then derived from this
                              // oldPrice rather than read again.
                              single.oldPrice = jsonObject.getDoubleValue("zkFinalPrice");

                              if (single.oldPrice == 0){
                                  single.oldPrice = jsonObject.getDoubleValue("zk_final_price");
                              }
                              single.nowPrice = AppUtils.computeDouble(single.oldPrice, single.coupon);
                              single.buyNo = jsonObject.getString("volume");
                              single.profitMoney = AppUtils.multiply(single.nowPrice, jsonObject.getDouble("commission_rate"), 0.01);
                              if (single.nowPrice < 0){
                                  continue;
                              }
                          } else {
                              single.goodsType = jsonObject.getIntValue("userType") == 0? "淘宝": "天猫";
                              single.title = jsonObject.getString("title");
                              single.skuId = jsonObject.getString("itemId");
                              single.imageUrl = jsonObject.getString("pictUrl");
                              String couponTitle;
                              if (jsonObject.getString("couponInfo") == null) {
                                  couponTitle = "";
                              }else {
                                  couponTitle = jsonObject.getString("couponInfo");
                              }
                              single.coupon = jsonObject.getDouble("couponFee")== null ? 0 : jsonObject.getDouble("couponFee");
                              single.itemUrl = jsonObject.getString("itemUrl");
                              single.startTime = jsonObject.getString("couponStartTime") == null ? "" : jsonObject.getString("couponStartTime");
                              single.endTime = jsonObject.getString("couponEndTime") == null ? "" : jsonObject.getString("couponEndTime");
                              if (single.coupon == 0 && couponTitle != null && !couponTitle.isEmpty()){
                                  int index = couponTitle.indexOf("减");
                                  String moneyStr = couponTitle.substring(index + 1, couponTitle.length() - 1);
                                  double money = 0;
                                  try {
                                      money = Double.parseDouble(moneyStr);
                                  } catch (Exception e) {

                                  }
                                  single.coupon = money;

                              }
                              // In this layout nowPrice is derived straight from zkFinalPrice
                              // before oldPrice is assigned, and both read the same key.
                              single.nowPrice = AppUtils.computeDouble(jsonObject.getDouble("zkFinalPrice"), single.coupon);

                              single.couponClickUrl = jsonObject.getString("couponShareUrl");
                              single.oldPrice = jsonObject.getDouble("zkFinalPrice") == null ? 0 : jsonObject.getDouble("zkFinalPrice");
                              single.buyNo = jsonObject.getString("volume");
                              // Same 0.0001 factor and getDoubleValue read as in the
                              // single-platform newSearch branch.
                              single.profitMoney = AppUtils.multiply(single.nowPrice, jsonObject.getDoubleValue("commissionRate"), 0.0001);
                              if (single.nowPrice < 0){
                                  continue;
                              }
                          }
                          goods.add(single);
                      }
                  }
              }
              break;
          // Each row's nested arrays are read by their first element only:
          // imageInfo[0].imageList[0] for the picture and couponInfo[0].couponList[0] for the
          // coupon. A missing or empty level at any point leaves the matching fields unset. No
          // newSearch switch applies to this source.
          case "京东":
              if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                  JSONArray array = object.getJSONArray("data");
                  if (array != null && array.size() > 0){
                      for (int i = 0; i < array.size(); i ++){
                          Goods single = new Goods();
                          JSONObject jsonObject = array.getJSONObject(i);
                          // The label comes from the type argument itself, so it matches exactly
                          // the string the caller passed.
                          single.goodsType = type;
                          single.title = jsonObject.getString("skuName");
                          single.skuId = jsonObject.getString("skuId");
                          single.itemUrl = jsonObject.getString("materialUrl");
                          JSONArray imageArray = jsonObject.getJSONArray("imageInfo");
                          if (imageArray != null && imageArray.size() > 0){
                              JSONArray imageList = imageArray.getJSONObject(0).getJSONArray("imageList");
                              if (imageList != null && imageList.size() > 0){
                                  single.imageUrl = imageList.getJSONObject(0).getString("url");
                              }
                          }
                          JSONArray couponInfo = jsonObject.getJSONArray("couponInfo");
                          if (couponInfo != null && couponInfo.size() > 0){
                              JSONArray couponList = couponInfo.getJSONObject(0).getJSONArray("couponList");
                              if (couponList != null && couponList.size() > 0){
                                  JSONObject couponPart = couponList.getJSONObject(0);
                                  single.couponClickUrl = couponPart.getString("link");
                                  single.coupon = couponPart.getDouble("discount") == null ? 0 : couponPart.getDouble("discount");
                                  // getEndTime and getStartTime are passed straight to new
                                  // Date(long), which takes milliseconds since the epoch. They are
                                  // formatted as yyyy-MM-dd in the device's default time zone,
                                  // with a new SimpleDateFormat for each coupon.
                                  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                  single.endTime = format.format(new Date(couponPart.getLong("getEndTime")));
                                  single.startTime = format.format(new Date(couponPart.getLong("getStartTime")));
                              }
                          }


                          // Only the first priceInfo entry is used. When the array is empty, both
                          // prices keep whatever a new Goods holds, and that value is what the
                          // negative-price check below sees.
                          JSONArray priceInfo = jsonObject.getJSONArray("priceInfo");
                          if (priceInfo.size() > 0){
                              JSONObject priceObject = priceInfo.getJSONObject(0);
                              single.oldPrice = priceObject.getDouble("price") == null ? 0 : priceObject.getDouble("price");
                              single.nowPrice = AppUtils.computeDouble(priceObject.getDouble("price"), single.coupon);
                          }
                          // buyNo holds the 30-day order count as a string.
                          single.buyNo = jsonObject.getString("inOrderCount30Days");

                          JSONArray commissionInfo = jsonObject.getJSONArray("commissionInfo");
                          if (commissionInfo != null && commissionInfo.size() > 0){
                              JSONObject commission = commissionInfo.getJSONObject(0);
                              double commissionShare = commission.getDouble("commissionShare") == null ? 0 : commission.getDouble("commissionShare");
                              // commissionShare defaults to 0, which gives zero profit when it is
                              // missing. AppUtils.multiply gets the share, nowPrice and 0.009 in
                              // that order, so this must stay after nowPrice is set.
                              single.profitMoney = AppUtils.multiply(commissionShare,single.nowPrice , 0.009);
                          }


                              if (single.nowPrice < 0){
                                  continue;
                              }

                          goods.add(single);

                      }
                  }
              }
              break;
          // This source sends money scaled by 100 and times in seconds. Example: couponDiscount
          // 300 gives coupon 3.0, and minGroupPrice 1990 gives oldPrice 19.9, from which nowPrice
          // is then derived.
          case "拼多多":
              if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                  JSONArray jsonArray = object.getJSONArray("data");
                  if (jsonArray != null && jsonArray.size() > 0){
                      for (int i = 0; i < jsonArray.size(); i++){
                          Goods single = new Goods();
                          JSONObject jsonObject = jsonArray.getJSONObject(i);
                          single.goodsType = type;
                          single.title = jsonObject.getString("goodsName");
                          single.skuId = jsonObject.getString("goodsId");
                          single.imageUrl = jsonObject.getString("goodsThumbnailUrl");
                          JSONArray imageUrlArray = jsonObject.getJSONArray("goodsGalleryUrls");
                          if (imageUrlArray != null && imageUrlArray.size() > 0){
                              List<String> imageStrs = new ArrayList<>();
                          }
                          // The /100 applies only to the non-null branch of the conditional, so a
                          // missing discount gives 0 and a present one is scaled.
                          single.coupon = jsonObject.getDouble("couponDiscount") == null ? 0 : jsonObject.getDouble("couponDiscount") / 100;
                          // Coupon dates are formatted only for a non-zero coupon, so items
                          // without one keep unset dates. couponEndTime and couponStartTime are
                          // multiplied by 1000 because new Date expects milliseconds, which means
                          // these values are taken as seconds.
                          if (single.coupon != 0){
                              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                              single.endTime = format.format(new Date(jsonObject.getLong("couponEndTime") * 1000));
                              single.startTime = format.format(new Date(jsonObject.getLong("couponStartTime") * 1000));
                          }
                          // Same precedence as the coupon line: a missing minGroupPrice gives 0,
                          // and a present one is divided by 100.
                          single.oldPrice = jsonObject.getDouble("minGroupPrice") == null ? 0 : jsonObject.getDouble("minGroupPrice") / 100;
                          single.nowPrice = AppUtils.computeDouble(single.oldPrice, single.coupon);
                          single.buyNo = jsonObject.getString("salesTip");


                          Double promotionRate = jsonObject.getDouble("promotionRate");
                          // promotionRate is read as a boxed Double and passed as is to
                          // AppUtils.multiply with the factor 0.001.
                          single.profitMoney = AppUtils.multiply(single.nowPrice, promotionRate, 0.001);

                              if (single.nowPrice < 0){
                                  continue;
                              }


                          goods.add(single);
                      }
                  }
              }
              break;
      }
      return goods;
    }

    /**
     * Reads only the first element of data, for the detail view of one item. Returns null when the
     * envelope fails, data is empty or type matches no case, so callers must check before use.
     * Unlike parseGoodsList, the "淘宝", "天猫" and "all" branch sets no coupon, nowPrice or skuId.
     */
    public static Goods parseGoodsDetail(String type, JSONObject object){
        Goods good = null;
        switch (type){
            case "淘宝":
            case "天猫":
            case "all":
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0){
                        good = new Goods();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The image gallery sits under small_images.string, and each entry is
                        // turned into text with toString. imageUrls stays unset when either level
                        // is missing or empty.
                        JSONObject smallImages = jsonObject.getJSONObject("small_images");
                        if (smallImages != null){
                            JSONArray array = smallImages.getJSONArray("string");
                            if (array != null && array.size() > 0){
                                List<String> imageUrls = new ArrayList<>();
                                for (Object string : array){
                                    imageUrls.add(string.toString());
                                }
                                good.imageUrls = imageUrls;
                            }
                        }
                        // The label comes from user_type even for the "all" type, so a row is
                        // labelled "淘宝" or "天猫" here whatever platform list it came from.
                        good.goodsType = jsonObject.getIntValue("user_type") == 0 ? "淘宝": "天猫";
                        good.title = jsonObject.getString("title");
                        good.imageUrl = jsonObject.getString("pict_url");
                        good.itemUrl = jsonObject.getString("item_url");
                        good.oldPrice = jsonObject.getDouble("zk_final_price") == null ? 0 : jsonObject.getDouble("zk_final_price");
                        // volume defaults to the string "0" here, while the list parsers keep
                        // whatever getString returns.
                        good.buyNo = jsonObject.getString("volume") == null ? "0" : jsonObject.getString("volume");
                    }
                }
                break;

            // This branch reads a different key set from the list branch. unitPrice is the current
            // price and wlUnitPrice the old one. coupon is then what AppUtils.computeDouble
            // derives from oldPrice and nowPrice, which reverses the list flow, where nowPrice is
            // derived from the coupon.
            case "京东":
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0){
                        good = new Goods();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        good.goodsType = type;
                        good.title = jsonObject.getString("goodsName");
                        good.imageUrl = jsonObject.getString("imgUrl");
                        good.nowPrice = jsonObject.getDouble("unitPrice") == null ? 0 : jsonObject.getDouble("unitPrice");
                        good.oldPrice = jsonObject.getDouble("wlUnitPrice") == null ? 0 : jsonObject.getDouble("wlUnitPrice");
                        good.buyNo = jsonObject.getString("inOrderCount");
                        good.coupon = AppUtils.computeDouble(good.oldPrice, good.nowPrice);
                        good.itemUrl = jsonObject.getString("materialUrl");
                    }
                }
                break;
            case "拼多多":
                if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
                    JSONArray jsonArray = object.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0){
                        good = new Goods();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        good.goodsType = type;
                        good.title = jsonObject.getString("goodsName");
                        good.skuId = jsonObject.getString("goodsId");
                        good.imageUrl = jsonObject.getString("goodsImageUrl"); //主图地址
                        // Unlike the list parser, the gallery URLs are collected here into
                        // imageUrls, each turned into text with toString.
                        JSONArray array = jsonObject.getJSONArray("goodsGalleryUrls");
                        if (array != null && array.size() > 0){
                            List<String> imageStr = new ArrayList<>();
                            for (Object galleryUrl : array){
                                imageStr.add(galleryUrl.toString());
                            }
                            good.imageUrls = imageStr;
                        }
                        // Same scaling by 100 and the same seconds-to-milliseconds date handling
                        // as the list branch. There is no negative-price check on the derived
                        // nowPrice here.
                        good.coupon = jsonObject.getDouble("couponDiscount") == null ? 0 : jsonObject.getDouble("couponDiscount") / 100;
                        if (good.coupon != 0){
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            good.endTime = format.format(new Date(jsonObject.getLong("couponEndTime") * 1000));
                            good.startTime = format.format(new Date(jsonObject.getLong("couponStartTime") * 1000));
                        }
                        good.oldPrice = jsonObject.getDouble("minGroupPrice") == null ? 0 : jsonObject.getDouble("minGroupPrice") / 100;
                        good.nowPrice = AppUtils.computeDouble(good.oldPrice, good.coupon);
                        good.buyNo = jsonObject.getString("salesTip");
                    }
                }
                break;
        }
        return good;
    }

    /**
     * Fields are copied one to one, with no scaling, text fallback or date formatting. platform
     * goes straight into goodsType, prices and coupon are taken as sent, and the coupon dates
     * arrive as strings. The row's id becomes collectId, which is kept separate from skuId, taken
     * from pro_id.
     */
    public static List<Goods> parseFavoriteGoods(JSONObject object){
        List<Goods> goodsList = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    Goods goods = new Goods();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    goods.goodsType = jsonObject.getString("platform");
                    goods.title = jsonObject.getString("pro_name");
                    goods.skuId = jsonObject.getString("pro_id");
                    goods.imageUrl = jsonObject.getString("img");
                    goods.coupon = jsonObject.getDouble("off_fee");
                    goods.nowPrice = jsonObject.getDouble("off_price");
                    goods.oldPrice = jsonObject.getDouble("old_price");
                    goods.buyNo = jsonObject.getString("buy_num");
                    goods.collectId = jsonObject.getString("id");
                    goods.couponClickUrl = jsonObject.getString("coupon_url");
                    goods.itemUrl = jsonObject.getString("pro_url");
                    goods.endTime = jsonObject.getString("coupon_end_date");
                    goods.startTime = jsonObject.getString("coupon_start_date");
                    goodsList.add(goods);

                }
            }
        }
        return goodsList;
    }
    /**
     * Each recharge row maps create_time, card_no and recharge_money into an AddNote, in the order
     * the server sent them.
     */
    public static List<AddNote> parseAddNotes(JSONObject object){
        List<AddNote> addNotes = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    AddNote addNote = new AddNote();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    addNote.cardDate = jsonObject.getString("create_time");
                    addNote.cardNo = jsonObject.getString("card_no");
                    addNote.money = jsonObject.getDouble("recharge_money");
                    addNotes.add(addNote);
                }
            }
        }
        return addNotes;
    }
    /**
     * Each row becomes an AtCashNote carrying order, coupon validity dates, platform and product
     * fields. Nothing is converted, and values are kept in response order.
     */
    public static List<AtCashNote> parseAtCashNotes(JSONObject object){
        List<AtCashNote> cashNotes = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    AtCashNote atCashNote = new AtCashNote();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    atCashNote.orderNo = jsonObject.getString("order_no");
                    atCashNote.coupon = jsonObject.getDouble("dx_money"); //得到的多少优惠过
                    atCashNote.date = jsonObject.getString("create_time");
                    atCashNote.couponStartDate = jsonObject.getString("discount_valid_start_date");
                    atCashNote.couponEndDate = jsonObject.getString("discount_valid_end_date");
                    atCashNote.plateForm = jsonObject.getString("platform");
                    atCashNote.skuId = jsonObject.getString("pro_id");
                    atCashNote.sku_name = jsonObject.getString("pro_name");
                    atCashNote.proImage = jsonObject.getString("pro_img");

                    cashNotes.add(atCashNote);

                }
            }
        }
        return cashNotes;
    }
    /**
     * order_no goes into advanceName and payee_acc into alipayNo. status is read with getIntValue,
     * so a missing status becomes 0.
     */
    public static List<CashAdvanceNote> parseCashAdvanceNotes(JSONObject object){
        List<CashAdvanceNote> cashAdvanceNotes = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    CashAdvanceNote cashAdvanceNote = new CashAdvanceNote();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    cashAdvanceNote.advanceName = jsonObject.getString("order_no");
                    cashAdvanceNote.alipayNo = jsonObject.getString("payee_acc");
                    cashAdvanceNote.date = jsonObject.getString("create_time");
                    cashAdvanceNote.status = jsonObject.getIntValue("status");
                    cashAdvanceNote.money = jsonObject.getDouble("draw_money");
                    cashAdvanceNotes.add(cashAdvanceNote);
                }
            }
        }
        return cashAdvanceNotes;
    }
    /**
     * busi_name goes into name, and busi_id is stored in the int field free, with getIntValue
     * turning a missing id into 0.
     */
    public static List<SignInfo> parseSignInfos(JSONObject object){
        List<SignInfo> signInfos = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    SignInfo signInfo = new SignInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    signInfo.name = jsonObject.getString("busi_name");
                    signInfo.free = jsonObject.getIntValue("busi_id");
                    signInfos.add(signInfo);
                }
            }
        }
        return  signInfos;
    }
    /**
     * isDetailOpen starts false and inviteFriendNum starts at 0 for every friend, and neither is
     * read from the response. The profit figures come from the day, month, last-month and settle
     * fee keys.
     */
    public static List<FriendInfo> parseFriendInfos(JSONObject object){
        List<FriendInfo> friendInfos = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0){
                for (int i = 0; i < array.size(); i++) {
                    FriendInfo friendInfo = new FriendInfo();
                    JSONObject jsonObject = array.getJSONObject(i);
                    friendInfo.totalProfit = jsonObject.getDouble("total_fee");
                    friendInfo.todayProfit = jsonObject.getDouble("day_fee");
                    friendInfo.isDetailOpen = false;
                    friendInfo.inviteFriendNum = 0;
                    friendInfo.lastMonthJieSuan = jsonObject.getDouble("last_month_settle_fee");
                    friendInfo.lastMonthProfit = jsonObject.getDouble("last_month_fee");
                    friendInfo.tel = jsonObject.getString("tel");
                    friendInfo.monthProfit = jsonObject.getDouble("month_fee");
                    friendInfos.add(friendInfo);
                }
            }
        }
        return  friendInfos;
    }
    /**
     * Returns a new MyProfitInfo rather than null, so a failed envelope gives the bean's defaults.
     * Each present value falls back to 0 when its key is missing.
     */
    public static MyProfitInfo parseProfitInfo(JSONObject object){
        MyProfitInfo profitInfo = new MyProfitInfo();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject jsonObject = object.getJSONObject("data");
            profitInfo.allProfit = jsonObject.getDouble("total_fee") == null ? 0 : jsonObject.getDouble("total_fee");
            profitInfo.friendNum = jsonObject.getInteger("friends_num") == null ? 0 : jsonObject.getInteger("friends_num");
            profitInfo.monthProfit = jsonObject.getDouble("month_fee") == null ? 0 : jsonObject.getDouble("month_fee");
            profitInfo.todayProfit = jsonObject.getDouble("day_fee") == null ? 0 : jsonObject.getDouble("day_fee");
        }
        return profitInfo;
    }
    /**
     * Returns a new UpMember rather than null, and nickName and tel default to "".
     */
    public static UpMember parseUpMember(JSONObject object){
        UpMember upMember = new UpMember();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            upMember.nickName = data.getString("nick_name") == null ? "" : data.getString("nick_name");
            upMember.tel = data.getString("tel") == null ? "" : data.getString("tel");
            upMember.memberId = data.getLongValue("parent_mem_id");
            // parent_mem_id read as 0, whether it is missing or sent as zero, means no parent. tel
            // is then cleared to "", while nickName keeps whatever was read.
            if (upMember.memberId == 0){
                upMember.tel = "";
            }
        }
        return upMember;
    }
    /**
     * Returns a new MyWallet even when the envelope fails. draw_fee goes to accountMoney and
     * total_fee_not to willProfit, each 0 when absent.
     */
    public static MyWallet parseWallet(JSONObject object){
        MyWallet myWallet = new MyWallet();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            double drawProfit = data.getDouble("total_draw_fee") == null ? 0 : data.getDouble("total_draw_fee");
            double totalProfit = data.getDouble("total_fee") == null ? 0 : data.getDouble("total_fee");
            myWallet.accountMoney = data.getDouble("draw_fee") == null ? 0 : data.getDouble("draw_fee");
            // balance is not read from the response but derived by AppUtils.computeDouble from
            // total_fee and total_draw_fee, in that order, each 0 when absent.
            myWallet.balance = AppUtils.computeDouble(totalProfit, drawProfit);
            myWallet.willProfit = data.getDouble("total_fee_not") == null ? 0 : data.getDouble("total_fee_not");
        }
        return myWallet;
    }
    /**
     * Copies service_id and the response's id into the result. Both stay unset when the envelope
     * fails.
     */
    public static CheckVipCodeResult parseCheckVipCodeResult(JSONObject object){
        CheckVipCodeResult record = new CheckVipCodeResult();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            record.serviceId = data.getString("service_id");
            record.memberId = data.getString("id");

        }
        return record;
    }
    /**
     * union_center_id goes into id and the response's own id into parentId, so the bean's id is
     * not the row's id.
     */
    public static CheckServiceCodeResult parseCheckServiceCodeResult(JSONObject object){
        CheckServiceCodeResult record = new CheckServiceCodeResult();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            record.id = data.getString("union_center_id");
            record.parentId = data.getString("id");

        }
        return record;
    }
    /**
     * isService is decided by whether data is present. A passing envelope without data gives
     * false. With data it gives true and copies status, innet_fee, order_no and the id. A failed
     * envelope leaves isService at the bean's default.
     */
    public static ServiceCheckResult parseServiceCheckResult(JSONObject object){
        ServiceCheckResult result = new ServiceCheckResult();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            if (data == null){
                result.isService = false;
            }else {
                result.isService = true;
                result.status = data.getIntValue("status");
                result.money = data.getDouble("innet_fee");
                result.orderNo = data.getString("order_no");
                result.serviceId = data.getLongValue("id");
            }
        }
        return result;
    }
    /**
     * Carries the innet_fee amount and the order_no of the registration order. Both stay unset
     * when the envelope fails.
     */
    public static RegisterServiceInfo parseRegisterServiceInfo(JSONObject object){
        RegisterServiceInfo registerServiceInfo = new RegisterServiceInfo();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject data = object.getJSONObject("data");
            registerServiceInfo.money = data.getDouble("innet_fee");
            registerServiceInfo.orderNo = data.getString("order_no");
        }
        return registerServiceInfo;
    }
    /**
     * name, tel and create_date go into userName, userNo and date, in response order.
     */
    public static List<MyInviteNote> parseInviteNotes(JSONObject object){
        List<MyInviteNote> myInviteNotes = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0){
                for (int i = 0; i < array.size(); i++) {
                    MyInviteNote myInviteNote = new MyInviteNote();
                    JSONObject jsonObject = array.getJSONObject(i);
                    myInviteNote.userName = jsonObject.getString("name");
                    myInviteNote.userNo = jsonObject.getString("tel");
                    myInviteNote.date = jsonObject.getString("create_date");
                    // cash is set to a fixed 200 for every record. No field of the response is
                    // read for it.
                    myInviteNote.cash = 200;
                    myInviteNotes.add(myInviteNote);
                }
            }
        }
        return myInviteNotes;
    }
    /**
     * The money value of each row is stored as points.
     */
    public static List<MySignNote> parseSignNotes(JSONObject object){
        List<MySignNote> mySignNotes = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0){
                for (int i = 0; i < array.size(); i++) {
                    MySignNote mySignNote = new MySignNote();
                    JSONObject jsonObject = array.getJSONObject(i);
                    mySignNote.date = jsonObject.getString("create_time");
                    mySignNote.points = jsonObject.getDouble("money");
                    mySignNotes.add(mySignNote);
                }
            }
        }
        return mySignNotes;
    }
    /**
     * signDay and isSign are both read with getIntValue, so missing values become 0. isSign stays
     * an int flag rather than a boolean.
     */
    public static ContinueDay parseContinueDay(JSONObject object){
        ContinueDay continueDay = new ContinueDay();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject jsonObject = object.getJSONObject("data");
            continueDay.continueDays = jsonObject.getIntValue("signDay");
            continueDay.isSign = jsonObject.getIntValue("isSign");
        }
        return continueDay;
    }
    /**
     * Every row is labelled "自营" by this method, not from the response. Only id, pro_name, pic and
     * sale_price are read, and sale_price defaults to 0 when missing.
     */
    public static List<Goods> parseSelfGoodsList(JSONObject object){
        List<Goods> goodsList = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    Goods goods = new Goods();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    goods.goodsType = "自营";
                    goods.skuId = jsonObject.getString("id");
                    goods.title = jsonObject.getString("pro_name");
                    goods.imageUrl = jsonObject.getString("pic");
                    goods.nowPrice = jsonObject.getDoubleValue("sale_price");
                    goodsList.add(goods);
                }
            }
        }
        return goodsList;
    }
    /**
     * data holds two independent parts: an optional memberAddress and the line list. address stays
     * unset without memberAddress, and orders stays unset unless list has entries, so either one
     * can be absent on a passing response.
     */
    public static PayOrderInfo parsePayOrderInfo(JSONObject object){
        PayOrderInfo orderInfo = new PayOrderInfo();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject jsonObject = object.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("list");
            JSONObject addressObject = jsonObject.getJSONObject("memberAddress");
            if (addressObject != null){
                MyAddress address = new MyAddress();
                address.name = addressObject.getString("name");
                // The address id is read as a long, with 0 when missing.
                address.addId = addressObject.getLongValue("id");
                address.tel = addressObject.getString("tel");
                address.address = addressObject.getString("address");
                address.address_pre = addressObject.getString("address_pre");
                orderInfo.address = address;
            }
            if (array != null && array.size() > 0){
                List<OrderDetail> orderDetails = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    OrderDetail orderDetail = new OrderDetail();
                    JSONObject detailObject = array.getJSONObject(i);
                    orderDetail.imageUrl = detailObject.getString("pic");
                    orderDetail.goodsName = detailObject.getString("pro_name");
                    orderDetail.oldPrice = detailObject.getDoubleValue("original_price");
                    orderDetail.price = detailObject.getDoubleValue("price");
                    orderDetail.goodsNum = detailObject.getIntValue("amount");
                    orderDetail.goodsId = detailObject.getLongValue("product_id");
                    // sku_id goes into normsId, which is kept apart from goodsId, taken from
                    // product_id.
                    orderDetail.normsId = detailObject.getLongValue("sku_id");
                    // pro_jifen is read as a long here, while parseOrders reads jifen as a double
                    // into the same jb field.
                    orderDetail.jb = detailObject.getLongValue("pro_jifen");
                    orderDetail.goodsLevel = detailObject.getIntValue("level");
                    orderDetails.add(orderDetail);
                }
                orderInfo.orders = orderDetails;
            }
        }
        return orderInfo;
    }
    /**
     * Each array element wraps an order object and its detail array. Header fields come from
     * order. Every detail line then copies the header's status and create date, so a line can be
     * shown on its own. An order with no detail entries is still added, with orderDetails left
     * unset.
     */
    public static List<Order> parseOrders(JSONObject object){
        List<Order> orders = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray array = object.getJSONArray("data");
            if (array != null && array.size() > 0){
                for (int j = 0; j < array.size(); j++) {
                    JSONObject jsonObject = array.getJSONObject(j);
                    Order order = new Order();
                    JSONObject orderObj = jsonObject.getJSONObject("order");
                    // bid becomes the visible order number, while the numeric id goes to orderID.
                    order.orderNo = orderObj.getString("bid");
                    order.createTime = orderObj.getString("create_date");
                    order.orderID = orderObj.getLongValue("id");
                    order.sumPrice = orderObj.getDoubleValue("total_money");
                    order.status = orderObj.getIntValue("status");
                    JSONArray detailArray = jsonObject.getJSONArray("detail");
                    if (detailArray != null && detailArray.size() > 0){
                        List<OrderDetail> orderDetails = new ArrayList<>();
                        for (int i = 0; i < detailArray.size(); i++){

                            OrderDetail orderDetail = new OrderDetail();
                            JSONObject detailObject = detailArray.getJSONObject(i);
                            orderDetail.imageUrl = detailObject.getString("pic");
                            orderDetail.goodsName = detailObject.getString("pro_name");
                            orderDetail.price = detailObject.getDoubleValue("price");
                            orderDetail.goodsNum = detailObject.getIntValue("amount");
                            // goodsId comes from the detail row's own id here, whereas
                            // parsePayOrderInfo uses product_id.
                            orderDetail.goodsId = detailObject.getLongValue("id");
                            orderDetail.norms = detailObject.getString("attr_name");
                            orderDetail.jb = detailObject.getDoubleValue("jifen");
                            orderDetail.goodsLevel = detailObject.getIntValue("level");
                            // This copy needs order.status and order.createTime to be set first,
                            // which is why the header is parsed before the detail loop.
                            orderDetail.parentStatus = order.status;
                            orderDetail.date = order.createTime;
                            orderDetails.add(orderDetail);
                        }
                        order.orderDetails = orderDetails;
                    }
                    orders.add(order);
                }
            }
        }
        return orders;
    }
    /**
     * priority and id are read with getIntValue and getLongValue, so missing values become 0.
     * Addresses keep the server's order.
     */
    public static List<MyAddress> parseAddresses(JSONObject object){
        List<MyAddress> addresses = new ArrayList<>();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONArray jsonArray = object.getJSONArray("data");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++) {
                    MyAddress address = new MyAddress();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    address.tel = jsonObject.getString("tel");
                    address.address = jsonObject.getString("address");
                    address.address_pre = jsonObject.getString("address_pre");
                    address.name = jsonObject.getString("name");
                    address.priority = jsonObject.getIntValue("priority");
                    address.addId = jsonObject.getLongValue("id");
                    addresses.add(address);
                }
            }
        }
        return addresses;
    }
    /**
     * Unlike the other parsers, this one does not test success or result, and it reads data from
     * object directly. When data is missing it returns an empty Goods with no label.
     */
    public static Goods parseSelfGoodsDetail(JSONObject object){
        Goods goods = new Goods();
        JSONObject jsonObject = object.getJSONObject("data");
        if (jsonObject != null){
            goods.goodsType = "自营";
            goods.skuId = jsonObject.getString("id");
            goods.title = jsonObject.getString("pro_name");
            goods.imageUrl = jsonObject.getString("pic");
            goods.nowPrice = jsonObject.getDoubleValue("sale_price");
            goods.oldPrice = jsonObject.getDoubleValue("original_price");
            goods.buyNo = jsonObject.getString("count_sales");
            // pro_jifen is stored in coupon, so for these goods coupon holds points rather than a
            // discount amount.
            goods.coupon = jsonObject.getDoubleValue("pro_jifen");
            List<String> images = new ArrayList<>();
            // imageUrls is a one-element list holding the main picture, so detail views that
            // expect a gallery still get one entry.
            images.add(jsonObject.getString("pic"));
            goods.imageUrls = images;
        }
        return goods;
    }
    /**
     * memo becomes goodsContent alongside the basic price and name fields. A new empty Goods is
     * returned when the envelope fails or data is absent.
     */
    public static Goods parseGoodsIntro(JSONObject object){
        Goods goods = new Goods();
        if (object != null && object.getBoolean("success") && object.getInteger("result") == 0){
            JSONObject jsonObject = object.getJSONObject("data");
            if (jsonObject != null){

                goods.imageUrl = jsonObject.getString("pic");
                goods.oldPrice = jsonObject.getDoubleValue("original_price");
                goods.nowPrice = jsonObject.getDoubleValue("sale_price");
                goods.title = jsonObject.getString("pro_name");
                goods.goodsContent = jsonObject.getString("memo");
                goods.skuId = jsonObject.getString("id");
            }
        }
        return goods;
    }

}
