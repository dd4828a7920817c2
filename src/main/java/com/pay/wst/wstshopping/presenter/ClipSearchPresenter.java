/*
 * Looks up goods for a keyword on one platform and gives the View only the first hit. The request
 * is chosen by platform name, and the reply is parsed with the matching ResponseParser path.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.ClipSearchContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

public class ClipSearchPresenter extends BasePresenter<ClipSearchContract.ClipSearchView> {
    /** Shows the first goods found; the View has no error callback, so a failure shows nothing. */
    public void searchGoods(String platform, String keyword) {
        load(() -> {
            // Platform names must match exactly, so any other name, even a misspelt one, falls
            // through to queryProducts. Each branch asks for page 1 with 10 per page.
            switch (platform) {
                case "京东":
                    return UnionApi.goodsQuery("", keyword, "", "", "1", "10", "");
                case "拼多多":
                    return UnionApi.goodsSearch(keyword, "1", "10", "0", "", false);
                default:
                    return UnionApi.queryProducts(-1, true, 0, 0, 0, keyword, "", "", "", "", "", "", "", "", "", "1", "10");
            }
        }, o -> {
            // The third argument is true only for the queryProducts branch, which keeps the parse
            // in step with the switch above.
            List<Goods> list = ResponseParser.parseGoodsList(platform, o, !"京东".equals(platform) && !"拼多多".equals(platform));
            // An empty list gives null instead of calling get(0) on it, which would throw.
            return list.isEmpty() ? null : list.get(0);
        }, view::showGoods, error -> {
        });
    }
}
