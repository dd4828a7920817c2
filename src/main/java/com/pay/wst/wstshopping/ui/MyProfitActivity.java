/*
 * Shows the member's profit totals and a paged list of friends. initView sends two independent
 * presenter requests: getProfit, answered by showProfit or onError, and getFriends, answered by
 * onFriends or onLoadError. onFriends replaces the list on a refresh and appends otherwise. It
 * then attaches the row-toggle, call and load-more listeners. callPhone dials only when the
 * CALL_PHONE permission has already been granted.
 */
package com.pay.wst.wstshopping.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.MyProfitContract;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.ProfitAdapter;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.MyProfitPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.FriendInfo;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyProfitInfo;

import java.util.ArrayList;
import java.util.List;

public class MyProfitActivity extends BaseMvpActivity<MyProfitPresenter> implements MyProfitContract.MyProfitView {

    /**
     * ProfitAdapter is built on this list. Toggling a row flips a flag on the item stored here.
     */
    List<FriendInfo> friends = new ArrayList<>();
    TextView friendNumText;
    TextView allProfitText;
    TextView monthProfitText;
    TextView todayProfitText;
    RecyclerView friendList;
    Boolean loadingMore = false;
    Boolean refresh = true;
    int page = 1;
    int pageSize = 10;
    ProfitAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyProfitActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyProfitPresenter();
    }

    @Override
    public void initView() {
        friendNumText = findViewById(R.id.friend_num_text);
        allProfitText = findViewById(R.id.all_profit_text);
        monthProfitText = findViewById(R.id.month_profit_text);
        todayProfitText = findViewById(R.id.today_profit_text);
        friendList = findViewById(R.id.friend_info_list);
        initRecycler();
        presenter.getProfit(UserSession.userInfo.memberId);
        presenter.getFriends(UserSession.userInfo.memberId, page, pageSize);
    }

    private void initRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        friendList.setLayoutManager(layoutManager);
    }

    @Override
    public void showProfit(MyProfitInfo myProfitInfo) {
        // Each of the four numbers is shown as String.valueOf gives it, with no formatting.
        friendNumText.setText(String.valueOf(myProfitInfo.friendNum));
        allProfitText.setText(String.valueOf(myProfitInfo.allProfit));
        monthProfitText.setText(String.valueOf(myProfitInfo.monthProfit));
        todayProfitText.setText(String.valueOf(myProfitInfo.todayProfit));
    }

    @Override
    public void onError(MyError error) {
        // Serves the profit request only and leaves the paging state alone, unlike onLoadError.
        if (error != null)
            ToastUtil.showErrorToast(error.errMsg);
        else
            ToastUtil.showErrorToast("网络请求失败");
    }

    @Override
    public void onFriends(List<FriendInfo> friends) {
        // Cleared first, so a page that arrives empty still lets a later scroll request again.
        loadingMore = false;

        if (friends.size() > 0) {
            if (refresh) {
                friendList.setVisibility(View.VISIBLE);
                this.friends.clear();
                this.friends.addAll(friends);
                adapter = new ProfitAdapter(this.friends, this);
                friendList.setAdapter(adapter);
            } else {
                this.friends.addAll(friends);
                adapter.setLoadState(2);
            }
        } else if (!refresh) {
            adapter.setLoadState(3);
        }

        // An empty first page leaves no adapter to attach listeners to
        if (adapter == null) {
            return;
        }

        adapter.setOnItemToggleListener(new ProfitAdapter.OnItemToggleListener() {
            @Override
            public void onToggle(View view, int position) {
                // Flips the row's detail flag and notifies just that position, so only that row
                // binds again.
                MyProfitActivity.this.friends.get(position).isDetailOpen = !MyProfitActivity.this.friends.get(position).isDetailOpen;
                adapter.notifyItemChanged(position);
            }
        });

        adapter.setOnCallListener(new ProfitAdapter.OnCallListener() {
            @Override
            public void onCall(View view, int position) {
                callPhone(MyProfitActivity.this.friends.get(position).tel);
            }
        });

        // When the end of the list is reached, the next page is requested unless a request is
        // already in flight.
        friendList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    loadingMore = true;
                    refresh = false;
                    page = page + 1;
                    presenter.getFriends(UserSession.userInfo.memberId, page, pageSize);
                }
            }
        });
    }

    @Override
    public void onLoadError(MyError error) {
        // A failed later page frees the next scroll to ask for the same page again.
        if (loadingMore) {
            loadingMore = false;
            page = page - 1;
        }
        if (error != null)
            ToastUtil.showErrorToast(error.errMsg);
        else
            ToastUtil.showErrorToast("网络请求失败");
    }

    public void back(View view) {
        finish();
    }

    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Builds a tel: URI from the friend's stored number; for example, "123" becomes tel:123.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);

        // ACTION_CALL needs CALL_PHONE. Without it, a message asks the user to grant it manually,
        // and no permission request is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showErrorToast("暂无拨打电话权限，请手动设置");
        } else {
            startActivity(intent);
        }
    }
}
