/*
 * Lists self-run goods page by page and checks a member's service status with checkMemService,
 * each through its own UnionApi call.
 */
package com.pay.wst.wstshopping.presenter;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.ServiceContract;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;

public class ServicePresenter extends BasePresenter<ServiceContract.ServiceView> {
    public void loadGoods(int page, int pageSize) {
        load(() -> UnionApi.proList(page, pageSize), ResponseParser::parseSelfGoodsList, view::onGoodsLoaded, view::onError);
    }

    public void checkService(String memberId) {
        // Parsed like MinePresenter.checkService, but the request is checkMemService.
        load(() -> UnionApi.checkMemService(memberId), ResponseParser::parseServiceCheckResult,
                view::onServiceChecked, view::onError);
    }
}
