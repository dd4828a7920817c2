/*
 * Base for the record screens. A subclass supplies the presenter, the title and how one record
 * becomes three display strings; this class handles the list, paging and errors. initView asks for
 * page 1 for the logged-in member. Scrolling to the bottom asks for the next page while none is
 * pending, and showNotes or showError end the pending state. Records from all pages go into one
 * list, which also decides whether the empty view shows.
 */
package com.pay.wst.wstshopping.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.NoteAdapter;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.NotesContract;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.NotesPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one kind of the member's records page by page, with an empty view when there are none.
 */
public abstract class NotesActivity<T> extends BaseMvpActivity<NotesPresenter<T>> implements NotesContract.NotesView<T> {

    LinearLayout emptyView;
    RecyclerView noteList;
    NoteAdapter<T> adapter;
    /**
     * Holds records from every page in order. It is never cleared.
     */
    List<T> notes = new ArrayList<>();
    int page = 1;
    int pageSize = 10;
    /**
     * True while a next-page request is waiting for its answer.
     */
    Boolean loadingMore = false;

    /** The screen's title. */
    abstract String title();

    /** A record's title, date and amount. */
    abstract String[] row(T note);

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.list_title)).setText(title());
        emptyView = findViewById(R.id.list_empty);
        noteList = findViewById(R.id.list_recycler);
        noteList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // row is handed over as a method reference, so each subclass decides the three columns.
        adapter = new NoteAdapter<>(notes, this, this::row);
        noteList.setAdapter(adapter);
        noteList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before page is raised, so repeated scroll events while waiting
                // ask for each page once.
                if (!loadingMore) {
                    loadingMore = true;
                    page = page + 1;
                    // UserSession.userInfo must be set, with a member logged in, before any record
                    // screen opens.
                    presenter.getNotes(UserSession.userInfo.memberId, page, pageSize);
                }
            }
        });
        presenter.getNotes(UserSession.userInfo.memberId, page, pageSize);
    }

    @Override
    public void showNotes(List<T> list) {
        loadingMore = false;
        notes.addAll(list);
        // A page shorter than pageSize gets load state 3, a full one gets 2. For example, 25
        // records arrive as 10, 10 and 5 and end on state 3.
        adapter.setLoadState(list.size() < pageSize ? 3 : 2);
        emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(MyError error) {
        loadingMore = false;
        emptyView.setVisibility(notes.isEmpty() ? View.VISIBLE : View.GONE);
        // Shows the server's message when there is one, otherwise a fixed network-failure text.
        // Records already shown stay.
        if (error != null)
            ToastUtil.showErrorToast(error.errMsg);
        else
            ToastUtil.showErrorToast("网络请求失败");
    }

    public void back(View view) {
        finish();
    }
}
