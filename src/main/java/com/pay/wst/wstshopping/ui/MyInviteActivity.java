/*
 * Shows the member's invite records one page at a time, with an empty-state view when the first
 * page has none. initView requests page 1, and each reply reaches onInvites. On a refresh,
 * onInvites rebuilds the adapter; otherwise it appends. Scrolling to the end through
 * LoadMoreListener sets refresh to false, moves to the next page and asks the presenter again.
 * loadingMore blocks a second request until onInvites or onError arrives.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.MyInviteContract;
import com.pay.wst.wstshopping.adapter.InviteAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.MyInvitePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MyInviteNote;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends BaseMvpActivity<MyInvitePresenter> implements MyInviteContract.MyInviteView {

    LinearLayout emptyView;
    RecyclerView inviteList;
    InviteAdapter adapter;
    /**
     * The last page requested, starting at 1. onLoadMore raises it and onError lowers it; for
     * example, a failed page 3 puts it back to 2, so the next scroll asks for 3 again.
     */
    int page = 1;
    int pageSize = 10;
    Boolean refresh = true;
    List<MyInviteNote> invites = new ArrayList<>();
    Boolean loadingMore = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyInvitePresenter();
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.no_invite_note);
        inviteList = findViewById(R.id.invite_note_list);
        initRecycler();
        presenter.getInviteNotes(UserSession.userInfo.memberId, page, pageSize);
    }

    private void initRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        inviteList.setLayoutManager(layoutManager);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onInvites(List<MyInviteNote> myInviteNotes) {
        // Cleared before any early return, so the next scroll can request again.
        loadingMore = false;

        if (myInviteNotes.size() > 0) {
            if (refresh) {
                inviteList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                invites.clear();
                invites.addAll(myInviteNotes);
                adapter = new InviteAdapter(invites, this);
                inviteList.setAdapter(adapter);
            } else {
                invites.addAll(myInviteNotes);
                // The new rows are appended to the same invites list the adapter holds, then load
                // state 2 is set.
                adapter.setLoadState(2);
            }
        } else {
            if (refresh) {
                // An empty first page swaps in the empty view and returns before any scroll
                // listener is attached, so paging cannot start.
                inviteList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // An empty later page sets load state 3 and still reattaches the scroll listener
            // below.
            adapter.setLoadState(3);
        }

        // The listener of the last result is dropped first, so one listener serves the list.
        inviteList.clearOnScrollListeners();
        inviteList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    loadingMore = true;
                    refresh = false;
                    page = page + 1;
                    // Uses the session's memberId with the raised page and the fixed pageSize of
                    // 10.
                    presenter.getInviteNotes(UserSession.userInfo.memberId, page, pageSize);
                }
            }
        });
    }

    @Override
    public void onError(MyError error) {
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
}
