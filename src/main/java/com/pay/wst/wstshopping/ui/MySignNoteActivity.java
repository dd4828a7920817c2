/*
 * Shows the member's sign records one page at a time, with an empty-state view when the first page
 * has none. initView requests page 1, and each reply reaches onSignNotes. On a refresh,
 * onSignNotes builds a new adapter; otherwise it appends rows. Reaching the end of the list
 * through LoadMoreListener sets refresh to false, raises page and requests again. loadingMore
 * blocks overlapping requests until a reply or error arrives.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.MySignNoteContract;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.SignNoteAdapter;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.MySignNotePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.MySignNote;

import java.util.ArrayList;
import java.util.List;

public class MySignNoteActivity extends BaseMvpActivity<MySignNotePresenter> implements MySignNoteContract.MySignNoteView {

    LinearLayout emptyView;
    RecyclerView signNoteList;
    SignNoteAdapter adapter;
    /**
     * The last page requested. onLoadMore raises it, and onError lowers it again after a failed
     * later page.
     */
    int page = 1;
    int pageSize = 10;
    Boolean refresh = true;
    List<MySignNote> notes = new ArrayList<>();
    Boolean loadingMore = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MySignNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sign_note;
    }

    @Override
    protected void initPresenter() {
        presenter = new MySignNotePresenter();
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.no_sign_note);
        signNoteList = findViewById(R.id.sign_note_list);
        initRecycler();
        // Needs UserSession.userInfo to be set before this screen opens.
        presenter.getSignNotes(UserSession.userInfo.memberId, page, pageSize);
    }

    private void initRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        signNoteList.setLayoutManager(layoutManager);
    }

    @Override
    public void onSignNotes(List<MySignNote> signNotes) {
        // Cleared before the early return below, so an empty reply never leaves paging blocked.
        loadingMore = false;

        if (signNotes.size() > 0) {
            if (refresh) {
                signNoteList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                notes.clear();
                notes.addAll(signNotes);
                adapter = new SignNoteAdapter(notes, this);
                signNoteList.setAdapter(adapter);
            } else {
                notes.addAll(signNotes);
                adapter.setLoadState(2);
            }
        } else {
            if (refresh) {
                // An empty first page shows the empty view and returns before a scroll listener is
                // added, so no further pages are requested.
                signNoteList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // An empty later page sets the adapter's load state to 3.
            adapter.setLoadState(3);
        }

        signNoteList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    loadingMore = true;
                    // Clearing refresh makes the reply append to notes instead of replacing them.
                    refresh = false;
                    page = page + 1;
                    presenter.getSignNotes(UserSession.userInfo.memberId, page, pageSize);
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

    public void back(View view) {
        finish();
    }
}
