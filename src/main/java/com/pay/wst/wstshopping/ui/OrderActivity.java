/*
 * Shows the signed-in member's orders in a RecyclerView, filtered by one of five status tabs whose
 * position in tabs equals orderStatus (0 for all, through 4). Every tab switch and every onResume
 * resets page to 1, sets isRefresh, and asks the presenter for 10 orders; the presenter answers
 * through showOrders or showError. isRefresh tells showOrders whether to replace the list or
 * append a page, and isLoading stops scroll-triggered loads from overlapping. Tapping an order
 * with status 1 runs getPayInfo, then onPayInfo and aliPay, and ends in showPayResult, which moves
 * to tab 2 on success or tab 1 otherwise.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.OrderAdapter;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.contract.OrderContract.OrderView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.OrderPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:订单activity
 */
public class OrderActivity extends BaseMvpActivity<OrderPresenter> implements OrderView {
    ProgressBar progressBar;
    RecyclerView recyclerView;//订单列表
    LinearLayout noOrderLayout;
    TextView allText;
    TextView noPayText;
    TextView noSendText;
    TextView noGetText;
    TextView noEvaluateText;
    OrderAdapter orderAdapter;//订单适配器
    /**
     * Used directly as an index into tabs, so it must stay between 0 and 4; a value outside that
     * range passed to start makes highlightTab throw.
     */
    int orderStatus = 0; //订单状态
    /**
     * True for a first-page request, when showOrders replaces the list; false while a later page
     * is being appended.
     */
    Boolean isRefresh = true;//是否刷新
    Boolean isLoading = false;//是否在加载更多
    /**
     * One-based page number sent with each request; load-more increments it and a failed load-more
     * decrements it again.
     */
    int page = 1;//当前页
    List<Order> orders = new ArrayList<>();//存储订单集合
    List<TextView> tabs = new ArrayList<>();//存储tab

    //进入订单界面
    public static void start(Context context, int orderStatus) {
        // The status travels as the "orderStatus" extra and selects the initial tab; without it
        // initView falls back to 0.
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderStatus", orderStatus);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new OrderPresenter();
    }

    @Override
    public void initView() {
        // orderStatus must be read before highlightTab runs at the end of this method, and the
        // tabs must be added in this order so that each list index matches its status value.
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        recyclerView = findViewById(R.id.result_list);
        progressBar = findViewById(R.id.result_progressBar);
        noOrderLayout = findViewById(R.id.no_order);
        allText = findViewById(R.id.all_text);
        noPayText = findViewById(R.id.no_pay_text);
        noSendText = findViewById(R.id.no_send_text);
        noGetText = findViewById(R.id.no_get_text);
        noEvaluateText = findViewById(R.id.no_evaluate_text);
        tabs.add(allText);
        tabs.add(noPayText);
        tabs.add(noSendText);
        tabs.add(noGetText);
        tabs.add(noEvaluateText);
        initLayoutManager();
        highlightTab();//高亮
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches page 1 every time the screen returns to the foreground; memberId must be a
        // numeric string, or Long.parseLong throws.
        page = 1;
        isRefresh = true;
        presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);//获取我的订单列表
    }

    /**
     * 初始化layoutManager
     */
    private void initLayoutManager() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 订单信息展示
     */
    @Override
    public void showOrders(List<Order> orderList) {
        // A refresh with data replaces the list and builds a fresh adapter over the shared orders
        // list; a load-more appends the page to that same list and gives the adapter load state 2.
        // An empty refresh shows noOrderLayout and returns before any listener is set; an empty
        // load-more puts load state 3 on the existing adapter.
        if (orderList.size() > 0) {//如果得到数据
            if (isRefresh) {//刷新
                recyclerView.setVisibility(View.VISIBLE);
                noOrderLayout.setVisibility(View.GONE);
                recyclerView.removeAllViews();
                orders.clear();
                orders.addAll(orderList);
                // The adapter is built over orders itself, so later addAll calls in the load-more
                // branch reach it without a new adapter.
                orderAdapter = new OrderAdapter(orders, this);
                recyclerView.setAdapter(orderAdapter);
            } else {//加载更多
                orders.addAll(orderList);
                orderAdapter.setLoadState(2);
            }
            Glide.with(this).pauseRequests();
        } else {//数据将空
            if (isRefresh) {//刷新
                recyclerView.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                return;
            } else {//加载更多
                orderAdapter.setLoadState(3);
            }
        }
        // Cleared here so that the next scroll to the bottom may request another page.
        isLoading = false;
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {//待付款订单发起支付
                try {
                    // Only orders with status 1 start a payment; any exception from the lookup,
                    // such as an index beyond the list, becomes a warning toast.
                    if (orders.get(position).status == 1) {
                        String orderNo = orders.get(position).orderNo;
                        presenter.getPayInfo(orderNo);
                    }
                } catch (Exception e) {
                    ToastUtil.showWarning("商品信息有误");
                }

            }
        });
        recyclerView.addOnScrollListener(new LoadMoreListener() {//监听滑动事件,上拉加载更多
            @Override
            public void onLoadMore() {//上拉加载
                // The isLoading guard lets repeated scroll callbacks send only one request at a
                // time, and isRefresh false makes the reply append; with page 1 shown, the first
                // scroll to the bottom asks for page 2.
                if (!isLoading) {
                    isLoading = true;
                    isRefresh = false;
                    page += 1;
                    presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);//获取我的订单列表
                }
            }
        });
    }

    /**
     * 支付结果
     */
    @Override
    public void showPayResult(AliPayResult aliPayResult) {
        String resultStatus = aliPayResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showInfo("支付成功");
            // Passing null works because the tab handlers never read their view; noSend switches
            // to tab 2 and reloads, but does nothing if tab 2 is already shown.
            noSend(null);
        } else {
            ToastUtil.showInfo("支付失败");
            noPay(null);
        }
    }

    @Override
    public void showError(MyError myError) {
        // Example: a load-more for page 3 fails, page drops back to 2, and the next scroll asks
        // for page 3 again. A failed refresh leaves page unchanged.
        if (isLoading) {//加载更多失败，下次重新请求这一页
            isLoading = false;
            page -= 1;
        }
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    @Override
    public void onPayInfo(String orderInfo) {
        presenter.aliPay(this, orderInfo);
    }

    @Override
    public void showRequestError(MyError myError) {
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Each tab handler does nothing when its status is already selected; otherwise it recolours
     * the old tab before changing orderStatus, highlights the new one and reloads page 1.
     */
    public void noPay(View view) {
        if (orderStatus != 1) {
            resetTabColor();
            orderStatus = 1;
            highlightTab();
            page = 1;
            isRefresh = true;
            presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);
        }
    }

    public void noSend(View view) {
        if (orderStatus != 2) {
            resetTabColor();
            orderStatus = 2;
            highlightTab();
            page = 1;
            isRefresh = true;
            presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);
        }
    }

    /**
     * Selects status 3, which highlights noGetText, the fourth tab.
     */
    public void noGo(View view) {
        if (orderStatus != 3) {
            resetTabColor();
            orderStatus = 3;
            highlightTab();
            page = 1;
            isRefresh = true;
            presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);
        }
    }

    public void noEvaluate(View view) {
        if (orderStatus != 4) {
            resetTabColor();
            orderStatus = 4;
            highlightTab();
            page = 1;
            isRefresh = true;
            presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);
        }
    }

    public void all(View view) {
        if (orderStatus != 0) {
            resetTabColor();
            orderStatus = 0;
            highlightTab();
            page = 1;
            isRefresh = true;
            presenter.getOrders(orderStatus, Long.parseLong(UserSession.userInfo.memberId), page, 10);
        }
    }

    /**
     * Must run before orderStatus changes, because it recolours the tab at the current index.
     */
    private void resetTabColor() {
        tabs.get(orderStatus).setTextColor(Color.parseColor("#222222"));
    }

    private void highlightTab() {
        tabs.get(orderStatus).setTextColor(Color.parseColor("#18d8bf"));
    }
}
