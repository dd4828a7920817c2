/*
 * Backs the goods detail screen. It loads one item's detail by platform, related goods, the
 * member's collect state, a platform-bound promotion link, a Taobao sign-in page and a coupon
 * purchase. Each method is one load call whose parsed result goes to a View callback. checkCollect
 * and collect both build their result with collectInfo, and the View can later pass the collectId
 * to cancelCollect.
 */
package com.pay.wst.wstshopping.presenter;

import com.alibaba.fastjson.JSONObject;
import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.GoodsDetailsContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.CollectInfo;
import com.pay.wst.wstshopping.model.bean.Goods;

public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailsContract.GoodsDetailsView> {
    public void loadGoodsDetail(String goodsType, String skuId) {
        // showLoading runs before the request so that both outcomes below can end it with
        // hideLoading.
        view.showLoading();
        load(() -> {
            // 淘宝, 天猫 and all share proDetail. Any other goodsType returns null as the request, and
            // load receives that null as is.
            switch (goodsType) {
                case "京东":
                    return UnionApi.goodsBySkuIds(skuId);
                case "拼多多":
                    return UnionApi.pddProDetail(skuId);
                case "淘宝":
                case "天猫":
                case "all":
                    return UnionApi.proDetail(skuId);
                default:
                    return null;
            }
        }, o -> ResponseParser.parseGoodsDetail(goodsType, o),
                after(view::hideLoading, view::showGoodsDetail), after(view::hideLoading, view::showError));
    }

    /** See BasePresenter.goods for the order of query. */
    public void loadGoodsList(String type, int plateType, int proType, Boolean optional, int favorites, String... query) {
        // Delegates to BasePresenter.goods with the same parameters, and the list lands in
        // onGoodsLoaded.
        goods(type, plateType, proType, optional, favorites, query, view::onGoodsLoaded, view::showError);
    }

    /** The reply's data is the collect record, or null when the goods is not collected. */
    public void checkCollect(String memberId, String skuId, String goodsType) {
        // A null data object means the goods is not collected, so collectInfo receives it as is.
        load(() -> UnionApi.ifCollect(memberId, skuId, goodsType), o -> collectInfo(o.getJSONObject("data")),
                view::onCollectStatus, view::showCollectError);
    }

    public void collect(String memberId, Goods goods) {
        load(() -> UnionApi.collect(memberId, goods), o -> collectInfo(o.getJSONObject("data")),
                view::onCollectSuccess, view::showCollectError);
    }

    /**
     * Maps a collect record to CollectInfo. For example, {"id":42} gives isCollect true and
     * collectId 42, while null gives isCollect false and leaves collectId unset.
     */
    private static CollectInfo collectInfo(JSONObject record) {
        CollectInfo info = new CollectInfo();
        info.isCollect = record != null;
        if (record != null)
            info.collectId = record.getIntValue("id");
        return info;
    }

    public void cancelCollect(String collectId) {
        load(() -> UnionApi.cancelCollect(collectId), ENVELOPE, view::onCancelCollectSuccess, view::showCollectError);
    }

    /** Only 京东 and 拼多多 goods need a bound link; a failure hands on "" so the View keeps a non-null url. */
    public void loadBindCouponUrl(String goodsType, String memberId, String itemUrl, String couponClickUrl, String skuId) {
        // Any other goodsType makes no request and triggers no callback.
        if ("京东".equals(goodsType))
            load(() -> UnionApi.tgLinkBySubUnionId(memberId, itemUrl, couponClickUrl), DATA,
                    view::onBindCouponReceived, error -> view.onBindCouponReceived(""));
        else if ("拼多多".equals(goodsType))
            load(() -> UnionApi.commonTgLink(memberId, skuId), DATA,
                    view::onBindCouponReceived, error -> view.onBindCouponReceived(""));
    }

    public void requestTaobaoAuth(String memberId) {
        // The reply's data goes to openWebPage as is.
        load(() -> UnionApi.getSionUrl(memberId), DATA, view::openWebPage, view::showError);
    }

    /** The reply's data is the member after the deduction. */
    public void buyWithCoupon(String coupon, String goodsType, String memberId, String skuId, String title,
                              String imageUrl, String startTime, String endTime) {
        // The parsed member goes to onBuySuccess. The request also carries the coupon and the
        // item's title, image and validity times.
        load(() -> UnionApi.cashOpt(coupon, goodsType, memberId, skuId, title, imageUrl, startTime, endTime),
                ResponseParser::parseUserInfo, view::onBuySuccess, view::showError);
    }
}
