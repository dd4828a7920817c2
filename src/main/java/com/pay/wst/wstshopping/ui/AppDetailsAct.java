/*
 * Lists a subcategory's goods in a two-column grid, loaded ten at a time through
 * CategoryPresenter. start packs every query value into intent extras, and loadGoods reads them
 * back for each page, so the intent is the only store of the query. A scroll to the bottom asks
 * for the next page unless one is pending. showGoods and showError end the pending state and
 * update the empty view. showCategories belongs to CategoryView but has nothing to do on this
 * screen, so it is left empty.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.CategoryContract.CategoryView;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.presenter.CategoryPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one subcategory, titled with its name and listed like CategoryActivity's goods.
 */
public class AppDetailsAct extends BaseMvpActivity<CategoryPresenter> implements CategoryView {
    RecyclerView goodsRecycler;
    LinearLayout emptyView;
    ProgressBar progressBar;
    GoodsListAdapter goodsAdapter;
    /**
     * Holds every page received so far, in order. It is never cleared, so it only grows while the
     * screen lives.
     */
    List<Goods> goodsList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. It is raised before each extra request.
     */
    int pageIndex = 1;
    /**
     * True between sending a page request and getting its answer. This stops scroll events from
     * sending a second request.
     */
    Boolean loading = false;

    /**
     * The query goes to CategoryPresenter.loadGoods as (shopType, plateType, proType, optional,
     * favorites, "", categoryId, filters..., page, "10"). The three flags after categoryId are
     * not used by the query.
     */
    public static void start(Context context, int plateType, int proType, int favorites, boolean optional, String title,
                             String shopType, String categoryId, boolean a, boolean b, boolean c, String sortField,
                             String sortOrder, String startCouponFee, String endCouponFee, String startCouponPrice, String endCouponPrice, String startRate, String endRate) {
        Intent intent = new Intent(context, AppDetailsAct.class);
        intent.putExtra("plateType", plateType);
        intent.putExtra("proType", proType);
        intent.putExtra("favorites", favorites);
        intent.putExtra("optional", optional);
        intent.putExtra("title", title);
        intent.putExtra("shopType", shopType);
        // The ten strings must stay in the order that loadGoods passes them by index. The first is
        // always empty, then come categoryId, the sort pair, and the coupon-fee, coupon-price and
        // rate ranges.
        intent.putExtra("filters", new String[]{"", categoryId, sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate});
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new CategoryPresenter();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.list_title)).setText(getIntent().getStringExtra("title"));
        emptyView = findViewById(R.id.list_empty);
        progressBar = findViewById(R.id.list_progress);
        goodsRecycler = findViewById(R.id.list_recycler);
        goodsRecycler.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        goodsAdapter = new GoodsListAdapter(goodsList, this, true);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsDetailsActivity.start(AppDetailsAct.this, goodsList.get(position));
            }
        });
        goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadGoods sets loading straight away, so later scroll events are ignored until
                // the answer comes. For example, from page 2 a burst of scrolls asks for page 3
                // only once.
                if (!loading) {
                    pageIndex++;
                    loadGoods();
                }
            }
        });
        // First request, with pageIndex still 1.
        loadGoods();
    }

    private void loadGoods() {
        // Set before the request goes out, so onLoadMore cannot send another one meanwhile.
        loading = true;
        Intent intent = getIntent();
        String[] filters = intent.getStringArrayExtra("filters");
        // Defaults apply only when an extra is missing: plateType and proType become 0, optional
        // becomes false and favorites becomes -1. filters is indexed without a null check, so the
        // screen has to be opened through start. The trailing "10" is the page size that showGoods
        // compares against.
        presenter.loadGoods(intent.getStringExtra("shopType"), intent.getIntExtra("plateType", 0),
                intent.getIntExtra("proType", 0), intent.getBooleanExtra("optional", false),
                intent.getIntExtra("favorites", -1), filters[0], filters[1], filters[2], filters[3], filters[4], filters[5], filters[6], filters[7], filters[8], filters[9],
                String.valueOf(pageIndex), "10");
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
    }

    @Override
    public void showGoods(List<Goods> goods) {
        loading = false;
        goodsList.addAll(goods);
        // A page shorter than the ten asked for gets load state 3, and a full page gets state 2.
        // An empty page also counts as short. For example, pages of 10, 10 and 4 goods give 2, 2,
        // 3.
        goodsAdapter.setLoadState(goods.size() < 10 ? 3 : 2);
        // Depends on all goods loaded so far, so an empty later page leaves earlier goods on
        // screen.
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(MyError error) {
        loading = false;
        // A failure keeps what is already listed. Clearing loading lets a later scroll send a
        // request again.
        emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        if (error == null) {
            ToastUtil.showError("网络请求失败");
        }
    }

    public void back(View view) {
        finish();
    }
}
