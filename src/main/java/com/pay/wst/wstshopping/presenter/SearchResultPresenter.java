/*
 * Loads one page of search results, choosing the platform's search call and a matching parse.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.SearchResultContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

/** Goods for a keyword: 京东 and 拼多多 have their own searches, other platforms use queryProducts. */
public class SearchResultPresenter extends BasePresenter<SearchResultContract.SearchResultView> {
    public void searchGoods(String platform, String keyword, int page, int pageSize) {
        // Paging is turned into strings once because all three UnionApi calls below take page and
        // size as text.
        String pg = String.valueOf(page), ps = String.valueOf(pageSize);
        load(() -> {
            // Routing matches ClipSearchPresenter but uses the caller's page. For example, page 2
            // with pageSize 20 sends "2" and "20".
            switch (platform) {
                case "京东":
                    return UnionApi.goodsQuery("", keyword, "", "", pg, ps, "");
                case "拼多多":
                    return UnionApi.goodsSearch(keyword, pg, ps, "0", "", false);
                default:
                    return UnionApi.queryProducts(-1, true, 0, 0, 0, keyword, "", "", "", "", "", "", "", "", "", pg, ps);
            }
        }, o -> ResponseParser.parseGoodsList(platform, o, !"京东".equals(platform) && !"拼多多".equals(platform)),
                view::showGoods, view::showError);
    }
}
