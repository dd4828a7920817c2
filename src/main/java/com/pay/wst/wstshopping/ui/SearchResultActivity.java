/*
 * Searches goods by keyword on one platform and lists them in a two-column grid, ten per page.
 * initView reads the keyword and platform from the intent once and keeps them in fields; the
 * keyword also becomes the title. Every page request sets loading first, and showGoods or
 * showError clear it, so at most one page is pending at a time. Pages are appended to goodsList,
 * which also decides whether the empty view shows.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.SearchResultContract;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.presenter.SearchResultPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods found for a keyword on one platform ("all", 淘宝, 京东 or 拼多多), page by page.
 */
public class SearchResultActivity extends BaseMvpActivity<SearchResultPresenter> implements SearchResultContract.SearchResultView {
    RecyclerView goodsRecycler;
    LinearLayout emptyView;
    GoodsListAdapter goodsAdapter;
    List<Goods> goodsList = new ArrayList<>();
    /**
     * Replaced in initView by the intent extra. It becomes null if the screen was started without
     * one.
     */
    String keyword = "";
    String platform = "";
    /**
     * Page number of the latest request, starting at 1.
     */
    int page = 1;
    /**
     * Used both as the page size sent to the server and to tell a short last page from a full one.
     */
    final int pageSize = 10;
    Boolean loading = false;

    public static void start(Context context, String keyword, String platform) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("platform", platform);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchResultPresenter();
    }

    @Override
    public void initView() {
        keyword = getIntent().getStringExtra("keyword");
        platform = getIntent().getStringExtra("platform");
        ((TextView) findViewById(R.id.list_title)).setText(keyword);
        emptyView = findViewById(R.id.list_empty);
        goodsRecycler = findViewById(R.id.list_recycler);
        goodsRecycler.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        goodsAdapter = new GoodsListAdapter(goodsList, this, true);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsDetailsActivity.start(SearchResultActivity.this, goodsList.get(position));
            }
        });
        goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before page is raised, so scroll events that come while waiting
                // neither skip a page nor ask for one twice.
                if (!loading) {
                    loading = true;
                    page++;
                    presenter.searchGoods(platform, keyword, page, pageSize);
                }
            }
        });
        // The first request also counts as loading, so an early scroll cannot ask for page 2
        // before page 1 answers.
        loading = true;
        presenter.searchGoods(platform, keyword, page, pageSize);
    }

    @Override
    public void showGoods(List<Goods> goods) {
        loading = false;
        goodsList.addAll(goods);
        // A page shorter than pageSize gets state 3, a full one gets state 2. For example, 23
        // results arrive as 10, 10 and 3 and end on state 3.
        goodsAdapter.setLoadState(goods.size() < pageSize ? 3 : 2);
        // Based on all goods so far, so an empty later page keeps the list visible.
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(MyError error) {
        // Clears loading so scrolling can send a request again. Goods already listed stay.
        loading = false;
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        // Shows the server's message when there is one, otherwise a fixed network-failure text.
        if (error != null)
            ToastUtil.showError(error.errMsg);
        else
            ToastUtil.showError("网络请求失败");
    }

    public void back(View view) {
        finish();
    }
}
