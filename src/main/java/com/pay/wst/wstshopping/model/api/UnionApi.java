/*
 * Wraps each backend call the app makes in a static method. Each method builds a small JSON object
 * from its arguments, posts it through the nested HttpHelper, and returns the raw response body as
 * a String for the caller to parse. Every path that fails ends in null: an error while building
 * the JSON, a non-200 status, or an I/O error. No state is kept between calls, so the methods can
 * be called in any order. Each call blocks the calling thread for the whole network round trip.
 */
package com.pay.wst.wstshopping.model.api;

import android.util.Log;

import com.pay.wst.wstshopping.model.bean.Goods;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Nearly every method repeats one pattern: fill a fresh JSONObject, call HttpHelper.postJson, and
 * turn any exception into null. Changing the request or error handling therefore means changing
 * every copy, or moving the pattern into a shared helper.
 */
public class UnionApi {
    /**
     * Sends the phone number under "tel", while the other phone-based methods here
     * (forgetPassword, getSmsCode, saveUser, registerService) use "telNo". Keep the key the login
     * endpoint expects rather than unifying it.
     */
    public static String login(String phoneNum, String passWord) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("tel", phoneNum);
            object.put("pwd", passWord);
            // With org.json, putting a null value removes the key, so a null phoneNum or passWord
            // is left out of the body instead of being sent as JSON null.
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/dologin", object.toString(), "utf-8");
        } catch (Exception e) {
            // Any exception while building or sending ends in null, the same value postJson
            // returns for a non-200 reply. A caller therefore cannot tell a build error from a
            // network error or a server error.
            result = null;
        }
        return result;
    }

    /**
     * 更新会员信息
     */
    public static String updateMemberInfo(String memberId) {
        // Only the member id goes in the body. The server decides what is updated, and the caller
        // receives its reply text unchanged.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/upMemInfo", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The verification code uses the same "code" key that saveUser sends and that bindPayeeAcc
     * fills from its smsCode parameter. The phone number goes under "telNo".
     */
    public static String forgetPassword(String phoneNum, String passWord, String code) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("telNo", phoneNum);
            object.put("pwd", passWord);
            object.put("code", code);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/forget", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * The caller's inviteCode is sent under the key "tjCode". The parameter name does not appear
     * in the request.
     */
    public static String queryInviteCode(String inviteCode) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("tjCode", inviteCode);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/queryTjCode", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Sends a single "serviceCode" key to the service endpoint group and returns the raw reply.
     */
    public static String queryServiceCode(String serviceCode) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("serviceCode", serviceCode);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/service/queryServiceCode", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Posts only the phone number as "telNo". The reply text is returned as is, and checking its
     * content is left to the caller.
     */
    public static String getSmsCode(String phoneNum) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("telNo", phoneNum);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/getSmsVerifierCode", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The seven parameters map one-to-one onto JSON keys. sex is an int here, so it is sent as a
     * JSON number, while saveMember sends sex as a string.
     */
    public static String saveUser(String phone,
                                  String pwd,
                                  String code,
                                  String nickName,
                                  int sex, String memberId, String serviceId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("telNo", phone);
            object.put("pwd", pwd);
            object.put("code", code);
            object.put("nickName", nickName);
            object.put("sex", sex);
            object.put("memberId", memberId);
            object.put("serviceId", serviceId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/saveUser", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 联盟中心   id
     * 城市服务商 id
     * 服务商姓名
     * 手机号
     * 身份证
     * 服务中心地址
     */
    public static String registerService(String unionCenterId, String parentId, String serName, String telNo, String idCard, String address,String memberId) {
        // memberId is sent as well, in addition to the six values listed in the Javadoc. The puts
        // run in a different order from the parameters, which has no effect because JSON object
        // keys are unordered.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("unionCenterId", unionCenterId);
            object.put("parentId", parentId);
            object.put("serName", serName);
            object.put("telNo", telNo);
            object.put("address", address);
            object.put("idCard", idCard);
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/service/memToService", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Sends memberId to the endpoint under the service path. checkWebMemService sends the same
     * body to the web path instead, so choose the method by endpoint, not by argument.
     */
    public static String checkMemService(String memberId){
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId",memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/service/ifMemService", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    //支付宝下单.
    public static String aliAppPay(String orderNo) {
        // Sends only the order number. orderPay below posts an identical body to a different pay
        // endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("orderNo", orderNo);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pay/aliAppPay", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same body as aliAppPay, a single "orderNo" key; only the endpoint differs.
     */
    public static String orderPay(String orderNo) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("orderNo", orderNo);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pay/orderPay", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * No parameters are put, so the body is always the two characters "{}".
     */
    public static String signReward() {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            result = HttpHelper.postJson("https://union.example:18080/wst-union/sign/signReward", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends a single "memberId" key to the sign endpoint group.
     */
    public static String markMembers(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/sign/markMembers", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * rewardMoney is sent as an int under "money", and "type" is always the fixed literal shown.
     * Because that literal is non-ASCII, its UTF-8 byte count is larger than its character count,
     * which matters for the Content-Length that postJson computes.
     */
    public static String signMembers(String memberId,int rewardMoney) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("money", rewardMoney);
            object.put("type", "签到");
            result = HttpHelper.postJson("https://union.example:18080/wst-union/sign/signMembers", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The card number and password are posted, together with memberId, to the recharge endpoint.
     */
    public static String investMoney(String cardNo,String pwd,String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("cardNo", cardNo);
            object.put("pwd", pwd);
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/recharge", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * money is put as a double under "drawMoney". org.json rejects NaN and infinite doubles with a
     * JSONException, so such a value makes the method return null without any request being sent.
     * accountNo goes under "payee_acc".
     */
    public static String applyDraw(String memberId,double money,String accountNo,String accType) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("drawMoney", money);
            object.put("payee_acc", accountNo);
            object.put("accType", accType);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/applyDraw", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Parameterless, like signReward: the body is always "{}".
     */
    public static String getDrawFee() {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/getDrawFee", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * zfb is sent as "aliPayNo" and wx as "wxPayNo". A null for either drops that key, so a caller
     * can bind just one account by passing null for the other.
     */
    public static String bindPayeeAcc(String memberId,String zfb,String wx,String smsCode) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("code", smsCode);
            object.put("memberId", memberId);
            object.put("aliPayNo", zfb);
            object.put("wxPayNo", wx);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/bindPayeeAcc", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends memberId to the income endpoint.
     */
    public static String myIncome(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/myIncome", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * type goes under "seatType". page is a String here, so it is sent as a JSON string
     * ("page":"1"), while myFriends and the other paged methods send ints ("page":1).
     */
    public static String titleList(String type,String page) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("seatType", type);
            object.put("page", page);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/titleList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Paging parameters are ints and are sent as JSON numbers. No range checks are made, so 0 or
     * negative values reach the server unchanged.
     */
    public static String myFriends(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/myFriends", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends only "memberId" to the wallet endpoint.
     */
    public static String myWallet(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/myWallet", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Same memberId/page/pageSize body as myFriends, sent to the draw-list endpoint.
     */
    public static String myDrawList(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/myDrawList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Identical body shape to myDrawList; only the endpoint under the web path differs.
     */
    public static String rechargeList(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/rechargeList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same paged body again, sent to the cash-list endpoint.
     */
    public static String cashList(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/cashList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same paged body, sent to the invite endpoint.
     */
    public static String myInvite(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/my/myInvite", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Same paged body, sent to the sign-record endpoint.
     */
    public static String signRecord(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/sign/signRecord", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    public static String cashOpt(String dxMoney,
                                 String platform,
                                 String memberId,
                                 String proId,
                                 String proName,
                                 String proImg,
                                 String startDate,
                                 String endDate
    ) {
        // All eight values are passed through as strings, including dxMoney and the dates, so any
        // formatting is up to the caller. proImg is put last, which has no effect on the JSON.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("dxMoney", dxMoney);
            object.put("platform", platform);
            object.put("memberId", memberId);
            object.put("proId", proId);
            object.put("proName", proName);
            object.put("startDate", startDate);
            object.put("endDate", endDate);
            object.put("proImg", proImg);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/cashOpt", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * goods must be non-null and its startTime and endTime must be non-null. Otherwise a
     * NullPointerException is raised inside the try and the method returns null without posting
     * anything.
     */
    public static String collect(String memberId, Goods goods) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("proId", goods.skuId);
            object.put("proName", goods.title);
            object.put("platform", goods.goodsType);
            object.put("img", goods.imageUrl);
            object.put("oldPrice", goods.oldPrice);
            // goods.nowPrice is sent under this exact key spelling, and goods.coupon goes under
            // "offFee".
            object.put("offPirce", goods.nowPrice);
            object.put("buyNum", goods.buyNo);
            object.put("offFee", goods.coupon);
            object.put("proUrl", goods.itemUrl);
            object.put("couponUrl", goods.couponClickUrl);
            // An empty end time is replaced with the fixed date 1970-01-01, so the key is always
            // present. For example, endTime "" is sent as "couponEndDate":"1970-01-01".
            if (goods.endTime.isEmpty()) {
                object.put("couponEndDate", "1970-01-01");
            } else {
                object.put("couponEndDate", goods.endTime);
            }
            // The same rule as the end date applies independently to the start date: an empty
            // startTime becomes 1970-01-01, and any other value is sent unchanged.
            if (goods.startTime.isEmpty()) {
                object.put("couponStartDate", "1970-01-01");
            } else {
                object.put("couponStartDate", goods.startTime);
            }
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/collect", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Sends only the three values that identify a collected item: member, product id and platform.
     */
    public static String ifCollect(String memberId, String proId, String platform) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("proId", proId);
            object.put("platform", platform);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/ifCollect", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * ids is sent as one string under "collectIds". Its format, for example how several ids are
     * joined, is decided by the caller and not checked here.
     */
    public static String cancelCollect(String ids) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("collectIds", ids);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/cancelCollect", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same memberId/page/pageSize body as the other paged methods, sent to the collect-list
     * endpoint.
     */
    public static String collectList(String memberId, int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/collectList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends only "memberId" to the collect-count endpoint.
     */
    public static String collectNum(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/collectNum", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Both values are sent as strings. The put order is the reverse of the parameter order, which
     * is harmless for a JSON object.
     */
    public static String getCategory(String grade, String parentId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("parentId", parentId);
            object.put("grade", grade);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/jd/union/getCateGory", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Posts to the separate goods server used by the listing methods further down, not to the host
     * most methods use.
     */
    public static String localCategory(String type, String parentId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("type", type);
            object.put("parentId", parentId);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/localCategory", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The parameterId argument is sent under the key "clientId", not "parentId".
     */
    public static String getPddCate(String parentId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("clientId", parentId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pdd/ddk/getPddCate", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 搜索商品
     */
    public static String goodsQuery(String cid1, String keyword, String sortName, String sort, String pageNum, String pageSize, String isCoupon) {
        // The page number is sent as "pageIndex" here, not "page".
        JSONObject object = new JSONObject();
        String result = null;
        try {
            // cid1 is left out entirely when empty. A null cid1 throws NullPointerException at
            // isEmpty, which the catch turns into a null result.
            if (!cid1.isEmpty()){
                object.put("cid1", cid1);
            }
            object.put("pageIndex", pageNum);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("keyword", keyword);
            object.put("isCoupon", isCoupon);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/jd/union/goodsQuery", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 生成推广链接
     */
    public static String tgLinkBySubUnionId(String memberId, String materialId, String couponUrl) {
        // memberId is sent as "subUnionId". The Javadoc's purpose is carried out entirely by the
        // server; the reply text is returned unparsed.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("materialId", materialId);
            object.put("subUnionId", memberId);
            object.put("couponUrl", couponUrl);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/jd/union/tgLinkBySubUnionId", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Sends memberId and goodsId to an endpoint under the pdd path group.
     */
    public static String commonTgLink(String memberId, String goodsId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("goodsId", goodsId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pdd/ddk/commonTgLink", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Sends only "memberId" to an endpoint under the tb path group.
     */
    public static String getSionUrl(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/tb/union/getSionUrl", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 获取淘宝优惠商品，favorites 为 -1 时不传 isTmall，空的筛选条件不传
     */
    public static String queryProducts(int favorites, Boolean isOptional, int plateType, int proType, int cat, String search, String cid, String sortName, String sort, String cfs, String cfe, String cps, String cpe, String srs, String sre, String pg, String ps) {

        // The endpoint is picked before the body is built: the local coupon list by default, or
        // the optional-list endpoint when isOptional is true. Both receive the same body.
        String url = "http://goods.example:9999/taoke/jiekou/getProCouponLocal";

        // isOptional is unboxed outside the try block. A null Boolean therefore throws
        // NullPointerException out to the caller instead of producing a null result.
        if (isOptional) {
            url = "http://goods.example:9999/taoke/tb/union/getOptionalList";
        }


        JSONObject object = new JSONObject();
        String result = null;
        try {
            // cat is sent under "type" and cid under "catIds". These keys are sent even when
            // empty, unlike the filters below.
            object.put("keyword", search);
            object.put("plateType", plateType);
            object.put("proType", proType);
            object.put("type", cat);
            object.put("page", pg);
            object.put("pageSize", ps);
            object.put("catIds", cid);
            // favorites has three meanings: -1 leaves "isTmall" out, 0 sends false, and any other
            // value sends true. For example, 2 gives "isTmall":true.
            if (favorites != -1) {
                object.put("isTmall", favorites != 0);
            }
            // Each sort or filter string is added only when non-empty. cfs/cfe bound the coupon
            // fee, cps/cpe the coupon price and srs/sre the rate. A null string throws at isEmpty,
            // and the catch turns that into a null result.
            if (!sort.isEmpty()) {
                object.put("sort", sort);
            }
            if (!sortName.isEmpty()) {
                object.put("sortName", sortName);
            }
            if (!cfs.isEmpty()) {
                object.put("startCouponFee", cfs);
            }
            if (!cfe.isEmpty()) {
                object.put("endCouponFee", cfe);
            }
            if (!cps.isEmpty()) {
                object.put("startCouponPrice", cps);
            }
            if (!cpe.isEmpty()) {
                object.put("endCouponPrice", cpe);
            }
            if (!srs.isEmpty()) {
                object.put("startRate", srs);
            }
            if (!sre.isEmpty()) {
                object.put("endRate", sre);
            }
            result = HttpHelper.postJson(url, object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static String goodsSearch(String keyWord, String pageIndex, String pageSize, String sort, String optId, Boolean isCoupon) {
        // keyword, paging and sort are always sent, and the paging values are sent as strings.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("keyword", keyWord);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);
            // optId is omitted when empty and causes a null result when null. A null isCoupon is
            // simply dropped by put.
            if (!optId.isEmpty()) {
                object.put("optId", optId);
            }
            object.put("sort", sort);
            object.put("isCoupon", isCoupon);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pdd/ddk/goodsSearch", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * The single proId string is sent under the plural key "skuIds".
     */
    public static String goodsBySkuIds(String proId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("skuIds", proId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/jd/union/goodsBySkuIds", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * userIp is always sent, always with an empty string value. productId goes under "proIds".
     */
    public static String proDetail(String productId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("proIds", productId);
            object.put("userIp", "");
            result = HttpHelper.postJson("https://union.example:18080/wst-union/tb/union/proDetail", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * goodsId is sent as "proId" to an endpoint under the pdd path group.
     */
    public static String pddProDetail(String goodsId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("proId", goodsId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/pdd/ddk/getPddProDetail", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 更改会员信息
     *
     * @param birth 作为 " email" 字段发送
     */
    public static String saveMember(String memberId, String path, String name, String sex, String birth) {
        // path is sent as "pic" and name as "nickName". sex is a String here, unlike the int in
        // saveUser.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("pic", path);
            object.put("nickName", name);
            object.put("sex", sex);
            object.put(" email", birth);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/saveMember", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Delegates to multipartUpload, which sends the file as a single part named "img". A null file
     * results in no request body and a null return.
     */
    public static String uploadFile(File uploadFile) {
        String result = null;
        try {
            result = HttpHelper.multipartUpload(uploadFile, "https://union.example:18080/wst-union/web/webUpload");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Only the two paging ints are sent; there is no member id.
     */
    public static String proList(int page, int pageSize) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/prolist", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static String postOrder(String products,
                                   String memberId,
                                   String memo,
                                   int type,
                                   String address,
                                   String tel,
                                   String shouhuoren) {
        // The order body sends shipping details as "address", "tel" and "shouhuoren". placeOrderZF
        // instead sends "selflite" plus "isPick" and "merchantId".
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("products", products);
            object.put("memberId", memberId);
            object.put("memo", memo);
            object.put("type", type);
            object.put("address", address);
            object.put("tel", tel);
            object.put("shouhuoren", shouhuoren);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/orderByAmontZF", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * memberId is a long here, so it is sent as a JSON number, while most methods send it as a
     * string. payType goes under "type".
     */
    public static String beforePay(long memberId, int payType, int num, String skuIds) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("type", payType);
            object.put("memberId", memberId);
            object.put("num", num);
            object.put("skuIds", skuIds);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/beforePay", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 查询订单信息
     */
    public static String queryOrderList(int status, long memberId, int page, int pageSize) {
        // status, member id and paging are all sent as numbers.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("status", status);
            object.put("memberId", memberId);
            object.put("page", page);
            object.put("pageSize", pageSize);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/queryOrderList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 地址操作，optType 作为 optFlag 发送
     */

    public static String optAddress(String memberId, long addId, String name, String tel, String address, String addressPre, int priority, int optType) {
        // addressPre is sent as "address_pre". addId is a long, and priority and optType are ints.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("addId", addId);
            object.put("name", name);
            object.put("tel", tel);
            object.put("address", address);
            object.put("address_pre", addressPre);
            object.put("priority", priority);
            object.put("optFlag", optType);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/optAddress", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 地址列表
     */

    public static String queryAddrList(String memberId) {
        // Sends only "memberId" to the address-list endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/queryAddrList", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 商品详情
     */
    public static String productDetail(String memberId, String productId) {
        // Sends both the member id and the product id to the web productDetail endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("productId", productId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/productDetail", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 聚划算商品
     */
    public static String juhuasuan(int page, int pageSize, String sortName, String sort, int proType) {
        // This method and the next five listing methods build the same five-key body and differ
        // only in endpoint. A change to their paging or sort keys must be repeated in each of
        // them.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/juhuasuan", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 爆款商品
     */
    public static String baokuan(int page, int pageSize, String sortName, String sort, int proType) {
        // Same five-key body as juhuasuan, sent to the baokuan endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/baokuan", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 热销商品
     */
    public static String rexiao(int page, int pageSize, String sortName, String sort, int proType) {
        // Same five-key body, sent to the rexiao endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/rexiao", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same five-key body, sent to the jiuyuan endpoint.
     */
    public static String jiuyuan(int page, int pageSize, String sortName, String sort, int proType) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/jiuyuan", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * 1分钱
     */
    public static String yifen(int page, int pageSize, String sortName, String sort, int proType) {
        // Same five-key body, sent to the yifen endpoint.
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/yifen", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Same five-key body, sent to the query endpoint on the goods server.
     */
    public static String query(int page, int pageSize, String sortName, String sort, int proType) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("page", page);
            object.put("pageSize", pageSize);
            object.put("sortName", sortName);
            object.put("sort", sort);
            object.put("proType", proType);
            result = HttpHelper.postJson("http://goods.example:9999/taoke/jiekou/query", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Posts to a host used by no other method outside this pair, over plain HTTP.
     */
    public static String getAigProductDetail(String productId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("productId", productId);
            // Unlike productDetail, only the product id is sent, with no member id.
            result = HttpHelper.postJson("http://192.168.88.39:8080/aig/web/productDetail", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Uses the same separate host as getAigProductDetail.
     */
    public static String getAigQuery(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("http://192.168.88.39:8080/aig/jiekou/query", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * num is passed as a String, so it is sent as a JSON string, not a number.
     */
    public static String addCart(String memberId, String proId, String num) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            object.put("proId", proId);
            object.put("num", num);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/addCart", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static String placeOrderZF(
            String isPick,
            String products,
            String memberId,
            String remark,
            int payWay,
            String selfAddress,
            String telNo,
            String consignee) {
        // merchantId is always sent as 0, whatever the caller passes. selfAddress is sent as
        // "selflite" and consignee as "shouhuoren".
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("isPick", isPick);
            object.put("products", products);
            object.put("memberId", memberId);
            object.put("merchantId", 0);
            object.put("memo", remark);
            object.put("type", payWay);
            object.put("selflite", selfAddress);
            object.put("tel", telNo);
            object.put("shouhuoren", consignee);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/orderZF", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Same body as checkMemService, but posted to the web path instead of the service path.
     */
    public static String checkWebMemService(String memberId) {
        JSONObject object = new JSONObject();
        String result = null;
        try {
            object.put("memberId", memberId);
            result = HttpHelper.postJson("https://union.example:18080/wst-union/web/ifMemService", object.toString(), "utf-8");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Stateless transport helpers. Every call opens its own connection and disconnects it in
     * finally, so nothing is shared between requests.
     */
    public static class HttpHelper {
        /**
         * Writes one file part by hand. The steps are: headers naming the field "img", a blank
         * line, the raw file bytes, CRLF, then the closing boundary. The body is returned only on
         * HTTP 200; otherwise the method returns null.
         */
        public static String multipartUpload(File uploadFile,
                                              String httpUrl) {
            String MULTIPART_FORM_DATA = "multipart/form-data";
            // A fresh random boundary is generated for each call. It must match the one in the
            // Content-Type header, and it must not appear inside the file bytes.
            String BOUNDARY = UUID.randomUUID().toString();
            String LINE_END = "\r\n";
            String PREFFIX = "--";
            // 定义数据分隔线
            StringBuffer sb = null;
            // 定义最后数据分隔线
            byte[] end_data = null;

            DataOutputStream outStream = null;

            String result = null;

            int res = 0;
            InputStream in = null;

            URL url = null;
            HttpURLConnection conn = null;
            try {
                url = new URL(httpUrl);

                // 得到httpconnection对象
                conn = (HttpURLConnection) url.openConnection();
                // Connect and read timeouts are both 10 seconds, longer than the 3-second connect
                // timeout in postJson, to allow for file transfer.
                conn.setReadTimeout(10 * 1000);// 超时
                conn.setConnectTimeout(10 * 1000);
                conn.setDoInput(true);// 允许读入
                conn.setDoOutput(true);// 允许写入
                conn.setUseCaches(false);// 是否缓存
                conn.setRequestMethod("POST");// 使用POST方式
                // 设置请求头信息
                conn.setRequestProperty("Charset", "utf-8");
                conn.setRequestProperty("connection", "keep-alive");
                conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
                        + ";boundary=" + BOUNDARY);
                conn.setRequestProperty("action", "upload");
                // The connection is opened before the body is written. The request is not complete
                // until the response code is requested below.
                conn.connect();

                // A null file skips writing and reading altogether. The method then falls through
                // to the final return null.
                if (uploadFile != null) {
                    outStream = new DataOutputStream(conn.getOutputStream());

                    // 初始化sb
                    sb = new StringBuffer();
                    sb.append(PREFFIX);// 前缀--
                    sb.append(BOUNDARY);// 分界线
                    sb.append(LINE_END);// 换行

                    // The part name is always "img", and the filename is taken from
                    // uploadFile.getName(). The server reads the file from that field.
                    sb.append("Content-Disposition: form-data; name=\"img"
                            + "\"" + "; filename=\"" + uploadFile.getName() + "\""
                            + LINE_END);
                    sb.append("Content-Type: " + "application/octet-stream"
                            + "; charset=" + "utf-8" + LINE_END);

                    // This empty line ends the part headers. Without it, the first file bytes
                    // would be parsed as headers.
                    sb.append(LINE_END);
                    outStream.write(sb.toString().getBytes());
                    // 将文件写入流
                    try (InputStream is = new FileInputStream(uploadFile)) {
                        byte[] buffer = new byte[1024];
                        int len = 0;

                        // Copies the file in chunks of up to 1024 bytes. The try-with-resources
                        // closes the file stream even if a write to the connection fails.
                        while ((len = is.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                    // The part content must be followed by CRLF before the closing boundary, which
                    // ends with "--" to mark the final part.
                    outStream.write(LINE_END.getBytes());
                    // 写入分界线--分界线--
                    end_data = (PREFFIX + BOUNDARY + PREFFIX + LINE_END)
                            .getBytes();
                    outStream.write(end_data);
                    outStream.flush();
                    // 解析返回数据
                    res = conn.getResponseCode();
                    if (res == HttpURLConnection.HTTP_OK) {
                        in = conn.getInputStream();
                        StringBuffer sbs = new StringBuffer();
                        int ch;
                        Reader reader = new InputStreamReader(in, "utf-8");
                        // Decodes the reply as UTF-8 one character at a time until end of stream.
                        while ((ch = reader.read()) != -1) {
                            sbs.append((char) ch);
                        }
                        result = sbs.toString();
                        System.out.println(result);
                        return result;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return of the body on HTTP 200, so the
                // connection is always released.
                if (conn != null) conn.disconnect();
            }
            return null;
        }
        /**
         * Posts param as a JSON body and returns the reply text only for HTTP 200. It returns null
         * for any other status or an IOException. Other runtime exceptions propagate to the
         * caller's catch.
         */
        public static String postJson(String requestUrl, String param, String charset) {
            // On Android the default charset is UTF-8, so these bytes match the charset declared
            // in Content-Type.
            byte[] data = param.getBytes();
            HttpURLConnection conn = null;
            try {
                URL url = new URL(requestUrl);
                conn = (HttpURLConnection) url.openConnection();
                // A 3-second connect timeout and a 10-second read timeout bound how long a caller
                // can block.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(10 * 1000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the byte count, not the character count. For example,
                // {"memberId":"7"} is 16 bytes, while the non-ASCII literal in signMembers adds
                // more bytes than characters.
                conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                // Writing the body before asking for the response code is required: once the
                // response is requested, the request can no longer be written.
                conn.getOutputStream().write(data);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return readStream(conn.getInputStream());
                }
            } catch (IOException e) {
                // Only I/O errors are logged and mapped to null here. A malformed URL is an
                // IOException subclass, so it is logged and mapped to null the same way.
                Log.d("IOException", "submitPostData: " + e.getMessage());
            } finally {
                if (conn != null) conn.disconnect();
            }
            return null;
        }

        /**
         * Reads the stream to its end into memory and decodes it with the default charset. If an
         * IOException occurs partway, the bytes read so far are returned instead of null.
         */
        public static String readStream(InputStream in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            try {
                // Copies the stream in chunks of up to 1024 bytes until read returns -1.
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new String(bos.toByteArray());
        }
    }


}
