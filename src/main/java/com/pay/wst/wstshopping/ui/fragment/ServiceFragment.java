/*
 * Shows the service-member page. Paid members get a two-column, endlessly paged goods grid inside
 * a HeaderScrollView, and everyone else gets the apply layout. refreshService resets paging and
 * either loads page 1 directly or asks the presenter to check service status first. In that case
 * onServiceChecked writes the result into UserSession and loads goods if the user qualifies.
 * Results arrive through onGoodsLoaded, which uses the refreshing flag to replace or append. A
 * scroll listener asks for the next page, and onError rolls the page number back. It uses the same
 * hidden/onResume refresh pattern as the account page.
 */
package com.pay.wst.wstshopping.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.ServiceGoodsAdapter;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.contract.ServiceContract;
import com.pay.wst.wstshopping.presenter.ServicePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.ServiceCheckResult;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollCallbacks;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollView;
import com.pay.wst.wstshopping.ui.CheckServiceInviteCodeActivity;
import com.pay.wst.wstshopping.ui.OwnGoodsDetailsActivity;
import com.pay.wst.wstshopping.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment<ServicePresenter>
        implements ServiceContract.ServiceView, HeaderScrollCallbacks.ScrollableContainer {

    RecyclerView goodsRecycler;
    ServiceGoodsAdapter goodsAdapter;
    HeaderScrollView headerScroll;
    ScrollView noServiceLayout;
    ImageView openServiceImage;
    LinearLayout myServiceLayout;
    TextView serviceTitleText;

    /**
     * Tracks visibility from onHiddenChanged so onResume does not reload goods while the tab is
     * hidden.
     */
    Boolean hidden = false;
    /**
     * Guards against asking for the next page again while one is still in flight; it is cleared in
     * onGoodsLoaded and onError.
     */
    Boolean loadingMore = false;
    /**
     * Page most recently requested; it starts at 1, is incremented before each load-more request,
     * and is decremented when that request fails.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * True means the next result replaces the list and rebuilds the adapter, false means it is
     * appended; refreshService sets it to true and load-more sets it to false.
     */
    Boolean refreshing = true;
    /**
     * The same list instance is given to the adapter and read by the item click handler, so
     * appending to it is what makes new items appear.
     */
    List<Goods> goodsList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        headerScroll = view.findViewById(R.id.view_hover);
        goodsRecycler = view.findViewById(R.id.service_recycle);
        openServiceImage = view.findViewById(R.id.open_service_image);
        noServiceLayout = view.findViewById(R.id.no_service_layout);
        myServiceLayout = view.findViewById(R.id.my_service);
        serviceTitleText = view.findViewById(R.id.service_title);

        // Registers this fragment as the HeaderScrollView's scrollable container;
        // getScrollableView returns the goods recycler for it.
        headerScroll.setCurrentScrollableContainer(ServiceFragment.this);
        openServiceImage.setOnClickListener(clickListener);
        myServiceLayout.setOnClickListener(clickListener);

        initRecycler();
    }

    /**
     * Sets a two-column grid and gives the recycler an explicit height instead of wrap content.
     */
    private void initRecycler() {
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        goodsRecycler.setLayoutManager(layoutManager);

        // Height is the screen height minus the status bar minus dp2px of 0; for example a 1920 px
        // screen with a 72 px status bar gives 1920 − 72 − dp2px(0).
        int listHeight = AppUtils.getScreenHeight(getActivity()) - AppUtils.getStatusBarHeight(getActivity())
                - AppUtils.dp2px(getActivity(), 0.0F);
        goodsRecycler.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initPresenter() {
        presenter = new ServicePresenter();
    }

    @Override
    protected void onHiddenChanged(Boolean hidden) {
        this.hidden = hidden;
        if (!hidden)
            refreshService();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshService();
        }
    }

    /**
     * On a refresh with results, the list is replaced and a new adapter is built. On a load-more
     * with results, the list is extended and the footer gets state 2.
     */
    @Override
    public void onGoodsLoaded(List<Goods> list) {
        if (list.size() > 0) {
            if (refreshing) {
                goodsList.clear();
                goodsList.addAll(list);
                goodsAdapter = new ServiceGoodsAdapter(goodsList, getActivity());
                goodsRecycler.setAdapter(goodsAdapter);
                goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Exceptions from the list lookup or the screen start are swallowed, so a
                        // stale position does nothing.
                        try {
                            String skuId = goodsList.get(position).skuId;
                            OwnGoodsDetailsActivity.start(getActivity(), skuId);
                        } catch (Exception ex) {
                            // ignore clicks on invalid positions
                        }
                    }
                });
            } else {
                goodsList.addAll(list);
                // more items loaded
                goodsAdapter.setLoadState(2);
            }
            if (getActivity() != null) {
                Glide.with(getActivity()).pauseRequests();
            }

        } else {
            // An empty refresh clears the list and returns early, so no load-more listener is
            // installed and paging stops. An empty load-more sets the footer to state 3, which
            // assumes an adapter already exists from an earlier page.
            if (refreshing) {
                goodsList.clear();
                if (goodsAdapter != null)
                    goodsAdapter.notifyDataSetChanged();
                return;
            } else {
                // nothing more to load
                goodsAdapter.setLoadState(3);
            }
        }
        // Clearing before adding keeps exactly one load-more listener on the recycler, even though
        // this runs after every non-empty page.
        goodsRecycler.clearOnScrollListeners();
        goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each trigger moves to the next page, and the loadingMore flag holds off further
                // triggers until onGoodsLoaded or onError clears it.
                if (!loadingMore) {
                    loadingMore = true;
                    refreshing = false;
                    page++;
                    presenter.loadGoods(page, pageSize);
                }
            }
        });

        loadingMore = false;
    }

    /**
     * Same status rules as the account page: status 2 stores a paid service id, shows the grid and
     * loads page 1. Any other status, or no membership, shows the apply layout.
     */
    @Override
    public void onServiceChecked(ServiceCheckResult result) {
        if (result.isService) {
            if (result.status == 2) {
                UserSession.userInfo.serviceId = result.serviceId;
                UserSession.userInfo.isServicePay = 1;
                if (UserSession.userInfo.serviceId != 0) {
                    headerScroll.setVisibility(View.VISIBLE);
                    noServiceLayout.setVisibility(View.GONE);
                    serviceTitleText.setText("服务商权益");
                    // Requests page 1 with the same size as pageSize; refreshService has already
                    // set refreshing, so the result rebuilds the list.
                    presenter.loadGoods(1, 10);
                }
            } else {
                UserSession.userInfo.serviceId = result.serviceId;
                UserSession.userInfo.isServicePay = 0;
                headerScroll.setVisibility(View.GONE);
                noServiceLayout.setVisibility(View.VISIBLE);
                serviceTitleText.setText("申请服务商");
            }
        } else {
            headerScroll.setVisibility(View.GONE);
            noServiceLayout.setVisibility(View.VISIBLE);
            serviceTitleText.setText("申请服务商");
        }
    }

    /**
     * When a load-more fails, page goes back one step, so the next scroll asks for the same page
     * again. A null error gets the generic toast.
     */
    @Override
    public void onError(MyError error) {
        if (loadingMore) {
            // the page that failed is asked again on the next scroll
            loadingMore = false;
            page--;
        }
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public View getScrollableView() {
        return goodsRecycler;
    }

    /**
     * Every refresh restarts paging at page 1 in replace mode. Only a positive serviceId with
     * isServicePay above 0 loads goods at once; otherwise checkService decides through
     * onServiceChecked.
     */
    private void refreshService() {
        refreshing = true;
        page = 1;
        if (UserSession.userInfo.serviceId > 0) {
            if (UserSession.userInfo.isServicePay > 0) {
                presenter.loadGoods(1, 10);
                headerScroll.setVisibility(View.VISIBLE);
                noServiceLayout.setVisibility(View.GONE);
                serviceTitleText.setText("服务商权益");
            } else {
                presenter.checkService(UserSession.userInfo.memberId);
            }
        } else {
            presenter.checkService(UserSession.userInfo.memberId);
        }
    }


    /**
     * The apply image opens the invite-code check, and the my-service row opens the service web
     * page for the serviceId currently in UserSession.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.open_service_image:
                    CheckServiceInviteCodeActivity.start(getActivity());
                    break;
                case R.id.my_service:
                    String url = "http://app.example:18080/wst-union/service/main?serviceId=" + UserSession.userInfo.serviceId;
                    WebActivity.start(getActivity(), url);
                    break;
                default:
                    break;
            }
        }
    };
}
