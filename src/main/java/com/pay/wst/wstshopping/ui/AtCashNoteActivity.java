package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.AtCashNoteAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.AtCashNoteContract;
import com.pay.wst.wstshopping.model.bean.AtCashNote;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.AtCashNotePresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the member's coupon-cash records page by page, with an empty view when there are none.
 */
public class AtCashNoteActivity extends BaseMvpActivity<AtCashNotePresenter> implements AtCashNoteContract.AtCashNoteView {

    LinearLayout emptyView;
    RecyclerView noteList;
    AtCashNoteAdapter adapter;
    List<AtCashNote> notes = new ArrayList<>();
    int page = 1;
    int pageSize = 10;
    Boolean loadingMore = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AtCashNoteActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new AtCashNotePresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.list_title)).setText("抵现记录");
        emptyView = findViewById(R.id.list_empty);
        noteList = findViewById(R.id.list_recycler);
        noteList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new AtCashNoteAdapter(notes, this);
        noteList.setAdapter(adapter);
        noteList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    loadingMore = true;
                    page = page + 1;
                    presenter.getNotes(UserSession.userInfo.memberId, page, pageSize);
                }
            }
        });
        presenter.getNotes(UserSession.userInfo.memberId, page, pageSize);
    }

    @Override
    public void showNotes(List<AtCashNote> list) {
        loadingMore = false;
        notes.addAll(list);
        adapter.setLoadState(list.size() < pageSize ? 3 : 2);
        emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(MyError error) {
        loadingMore = false;
        emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        if (error != null)
            ToastUtil.showErrorToast(error.errMsg);
        else
            ToastUtil.showErrorToast("网络请求失败");
    }

    public void back(View view) {
        finish();
    }
}
