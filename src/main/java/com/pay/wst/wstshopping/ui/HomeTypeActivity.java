/*
 * Shows a paged goods list, either directly for one product type or under a horizontal strip of
 * goods categories, with a bar of four sort columns. initView reads the launch extras and asks the
 * presenter for goods or for categories; setGoodsCategories then builds the strip and makes the
 * first goods request. Every request sends the same six values held in fields (title, page,
 * pageSize, sortField, order, proType), so category taps, sort taps and scroll paging only change
 * those fields and call getGoodsList again. Responses arrive through setGoodsList or showError,
 * which use firstPage and loading to decide whether to replace or append.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.CategoryAdapter;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.HomeTypeContract;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.presenter.GoodsListPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeActivity extends BaseMvpActivity<GoodsListPresenter> implements HomeTypeContract.HomeTypeView {
    TextView titleView;
    RecyclerView categoryRecycler;
    String title;
    /**
     * Kept as a field so a category tap can scroll the strip to the tapped item.
     */
    WrapContentLinearLayoutManager categoryLayoutManager;//商品分类的recyclerview的布局管理

    //商品的布局
    RecyclerView goodsRecycler;
    ProgressBar progressBar;//加载动画
    LinearLayout goodsEmptyLayout ;//加载为空

    //排序的布局
    LinearLayout sortLayout;
    TextView comprehensiveText;
    TextView salesText;
    TextView priceText;
    TextView filterText;

    ImageView comprehensiveIcon;
    ImageView salesIcon;
    ImageView priceIcon;
    ImageView filterIcon;

    /**
     * Set by setGoodsCategories; the category click listener reads it by adapter position to pick
     * the new proType.
     */
    List<GoodsCategory> categories;
    GoodsListAdapter goodsAdapter;//商品列表展示
    CategoryAdapter categoryAdapter;//商品分类展示

    private String logTag = "HomeTypeActivity";
    /**
     * True means the next response replaces the list; only onLoadMore sets it to false, so that
     * response is appended instead.
     */
    Boolean firstPage = true;
    /**
     * The same list instance is handed to GoodsListAdapter, so clearing or appending here changes
     * what the adapter shows.
     */
    List<Goods> goodsList = new ArrayList<>();//商品的list集合

    /**
     * The three icon lists and the two view lists below are indexed by sortIndex: 0 comprehensive,
     * 1 price, 2 sales, 3 filter; initView fills all five in that order.
     */
    List<Integer> descIcons = new ArrayList<>();//选中时的图标（箭头向下）
    List<Integer> ascIcons = new ArrayList<>();//箭头向上
    List<Integer> greyIcons = new ArrayList<>();//箭头灰图标

    List<TextView> sortTexts = new ArrayList<>();//几种排序文字
    List<ImageView> sortImages = new ArrayList<>();//几种排序图标
    private int sortIndex = 0;

    //传过来的指令
    Boolean isCategory = false;
    Boolean showSort = true;

    //请求商品列表的参数
    String order = "desc";
    /**
     * The defaults request commission in descending order, matching sortIndex 0 and commissionDesc
     * true.
     */
    String sortField = "commission";
    int proType = 0;

    //展示排序的传参
    Boolean priceDesc = true;
    /**
     * One direction flag per column, so switching columns and coming back keeps that column's last
     * direction.
     */
    Boolean volumeDesc = true;
    Boolean couponDesc = true;
    Boolean commissionDesc = true;

    //翻页
    int page = 1;
    /**
     * Pages are 1-based; resetPage sets page back to 1 and onLoadMore raises it by one.
     */
    int pageSize = 10;
    /**
     * True while a load-more request is out; it blocks further load-more calls and the sort taps
     * until a response or error clears it.
     */
    Boolean loading = false;

    /**
     * The three extras are read back in initView under the same keys.
     */
    public static void start(Context context, int proType, String title, Boolean isCategory) {
        Intent intent = new Intent(context, HomeTypeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("proType",proType);
        intent.putExtra("isCategory",isCategory);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_type;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        proType = intent.getIntExtra("proType",0);
        title = intent.getStringExtra("title");
        // If the extra is missing this defaults to true, so the category strip is hidden and goods
        // are fetched straight away.
        isCategory = intent.getBooleanExtra("isCategory",true);

        //初始化控件
        titleView = findViewById(R.id.title);
        categoryRecycler = findViewById(R.id.category_type);
        goodsRecycler = findViewById(R.id.result_list);
        progressBar = findViewById(R.id.category_progressBar);
        goodsEmptyLayout = findViewById(R.id.result_goods);

        sortLayout = findViewById(R.id.sort_layout);
        comprehensiveText = findViewById(R.id.result_zh_text);
        salesText = findViewById(R.id.result_xl_text);
        priceText = findViewById(R.id.result_jg_text);
        filterText = findViewById(R.id.result_sx_text);

        comprehensiveIcon = findViewById(R.id.result_zh_image);
        salesIcon = findViewById(R.id.result_xl_image);
        priceIcon = findViewById(R.id.result_jg_image);
        filterIcon = findViewById(R.id.result_sx_image);


        //初始化正常时候的四个图片
        descIcons.add(R.mipmap.test_zh);
        descIcons.add(R.mipmap.test_jg_down);
        descIcons.add(R.mipmap.test_xl_down);
        descIcons.add(R.mipmap.test_sx);
        //初始化向上的图片
        ascIcons.add(R.mipmap.test_zh);
        ascIcons.add(R.mipmap.test_jg_up);
        ascIcons.add(R.mipmap.test_xl_up);
        ascIcons.add(R.mipmap.test_sx);
        //初始化灰色的图片
        greyIcons.add(R.mipmap.test_zhhb);
        greyIcons.add(R.mipmap.test_jg_hb_down);
        greyIcons.add(R.mipmap.test_xl_hb_down);
        greyIcons.add(R.mipmap.test_sxhb);

        //初始化排序文字
        sortTexts.add(comprehensiveText);
        sortTexts.add(priceText);
        sortTexts.add(salesText);
        sortTexts.add(filterText);
        //初始化排序图片
        sortImages.add(comprehensiveIcon);
        sortImages.add(priceIcon);
        sortImages.add(salesIcon);
        sortImages.add(filterIcon);

        titleView.setText(title);
        if (!showSort){
            sortLayout.setVisibility(View.GONE);
        }

        if (isCategory){
            categoryRecycler.setVisibility(View.GONE);
            presenter.getGoodsList(title,page,pageSize,sortField,order,proType);
        }else {
            // In category mode the goods request waits until setGoodsCategories has the category
            // list.
            presenter.getGoodsCategories("all","0");
        }
        initCategoryList();
        initGoodsList();

    }

    //初始化分类标题
    private void initCategoryList() {
        categoryLayoutManager = new WrapContentLinearLayoutManager(this);
        // Horizontal, so the categories form a scrolling strip above the goods.
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
    }

    //初始化商品展示
    private void initGoodsList() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        goodsRecycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void initPresenter() {
        presenter =  new GoodsListPresenter();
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
    public void setGoodsCategories(List<GoodsCategory> categories) {
        // Builds a new adapter each time it is called and then asks for the first page with the
        // current proType.
        Log.d(logTag, "setGoodsCategories: ");
        this.categories = categories;
        categoryAdapter = new CategoryAdapter( this.categories, this);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d(logTag, "onItemClick: ");
                categoryAdapter.notifyDataSetChanged();
                // Only proType changes here; the current sort field and order are kept for the new
                // category.
                proType = HomeTypeActivity.this.categories.get(position).proType;
                firstPage = true;
                resetPage();
                try {
                    // Scrolls the tapped category to the left edge; any exception from the layout
                    // manager is ignored and the request still goes out.
                    categoryLayoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception ex) {
                }
                presenter.getGoodsList(title,page,pageSize,sortField,order,proType);
            }
        });
        presenter.getGoodsList(title,page,pageSize,sortField,order,proType);
    }

    @Override
    public void setGoodsList(List<Goods> list) {
        // A non-empty first page replaces the list and creates a fresh adapter; a non-empty later
        // page is appended to goodsList and the adapter gets load state 2.
        if (list.size() > 0) {
            if (firstPage) {
                goodsRecycler.setVisibility(View.VISIBLE);
                goodsEmptyLayout.setVisibility(View.GONE);
                goodsRecycler.removeAllViews();
                goodsList.clear();
                goodsList.addAll(list);
                goodsAdapter = new GoodsListAdapter(goodsList, this, false);
                goodsRecycler.setAdapter(goodsAdapter);
            } else {
                goodsList.addAll(list);
                goodsAdapter.setLoadState(2);
            }
            // Pauses Glide image requests for this activity after each non-empty response.
            Glide.with(this).pauseRequests();
        } else {
            Log.d(logTag, "setGoodsList: ");
            // An empty first page shows the empty layout and returns early, so no click or scroll
            // listener is attached for it; an empty later page gives load state 3.
            if (firstPage) {
                goodsRecycler.setVisibility(View.GONE);
                goodsEmptyLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                goodsAdapter.setLoadState(3);
            }
        }
        loading = false;

        // Listeners are attached again after every non-empty response; clearing first keeps only
        // one load-more listener on the list.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                GoodsDetailsActivity.start(HomeTypeActivity.this, goodsList.get(position));
            }
        });

        goodsRecycler.clearOnScrollListeners();
        goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1 arrives, a scroll to the end sets loading, sets firstPage
                // to false and requests page 2; further scroll events are ignored until
                // setGoodsList or showError clears loading.
                if (!loading) {
                    loading = true;
                    firstPage = false;
                    page++;
                    Log.d(logTag, "onLoadMore: ");

                    presenter.getGoodsList(title,page,pageSize,sortField,order,proType);
                }
            }
        });
    }

    @Override
    public void showError(MyError error) {
        // A failed first page empties the list and shows the empty layout; a failed later page
        // keeps the loaded items and sets load state 3.
        loading = false;
        if (firstPage) {
            goodsRecycler.removeAllViews();
            goodsList.clear();
            goodsRecycler.setVisibility(View.GONE);
            goodsEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            goodsAdapter.setLoadState(3);
        }
        // A toast appears only when there is no error object.
        if (error==null){
            ToastUtil.showToast("网络请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsList = null;
        categories = null;
    }

    //返回按钮
    public void back(View view){
        finish();
    }

    //综合排序
    public void comission(View view){
        // Example: with price selected, a tap here greys price, selects column 0 and keeps
        // commissionDesc, so order stays "desc"; a second tap flips commissionDesc to false and
        // requests commission "asc" from page 1.
        if (loading){
            return;
        }
        // Every sort tap starts over from the first page and empties the current list before the
        // request.
        firstPage = true;
        resetPage();
        if (sortIndex != 0){
            resetSortItem();
            sortIndex = 0;
            selectSortItem();
        }else {
            commissionDesc = !commissionDesc;
            updateSortIcon(commissionDesc);
        }
        sortField = "commission";
        if (commissionDesc){
            order = "desc";
        }else {
            order = "asc";
        }
        presenter.getGoodsList(title,page,pageSize,sortField,order,proType);
    }
    //价格排序
    public void jiaGe(View view){
        if (loading){
            return;
        }
        firstPage = true;
        resetPage();
        // The same pattern as comission: a new column is selected with its kept direction, while a
        // tap on the current column flips that direction and its arrow icon.
        if (sortIndex != 1){
            resetSortItem();
            sortIndex = 1;
            selectSortItem();
        }else {
            priceDesc = !priceDesc;
            updateSortIcon(priceDesc);
        }
        sortField = "price";
        if (priceDesc){
            order = "desc";
        }else {
            order = "asc";
        }
        presenter.getGoodsList(title,page,pageSize,sortField,order,proType);

    }

    //销量排序
    public void xiaoLiang(View view){
        if (loading){
            return;
        }
        firstPage = true;
        resetPage();
        if (sortIndex != 2){
            resetSortItem();
            sortIndex = 2;
            selectSortItem();
        }else {
            volumeDesc = !volumeDesc;
            updateSortIcon(volumeDesc);
        }
        sortField = "volume";
        if (volumeDesc){
            order = "desc";
        }else {
            order = "asc";
        }
        presenter.getGoodsList(title,page,pageSize,sortField,order,proType);

    }

    //筛选
    public void shaiXuan(View view){
        if (loading){
            return;
        }
        firstPage = true;
        resetPage();
        if (sortIndex != 3){
            resetSortItem();
            sortIndex = 3;
            selectSortItem();
        }else {
            couponDesc = !couponDesc;
            updateSortIcon(couponDesc);
        }
        // The filter column sorts by coupon_fee using couponDesc for the direction.
        sortField = "coupon_fee";
        if (couponDesc){
            order = "desc";
        }else {
            order = "asc";
        }
        presenter.getGoodsList(title,page,pageSize,sortField,order,proType);

    }

    //回到第一页并清空商品列表
    private void resetPage() {
        page = 1;
        // Clears both the shown views and the backing list, so stale items are gone while the next
        // first page loads.
        goodsRecycler.removeAllViews();
        goodsList.clear();
    }

    //恢复未选择正常情况
    private void resetSortItem() {
        // Must run before sortIndex changes, since it greys the column that is still selected.
        sortImages.get(sortIndex).setImageResource(greyIcons.get(sortIndex));
        sortTexts.get(sortIndex).setTextColor(Color.parseColor("#222222"));
    }
    //设置选中状态
    private void selectSortItem() {
        // Always shows the downward icon, whatever the stored direction flag of that column.
        sortImages.get(sortIndex).setImageResource(descIcons.get(sortIndex));
        sortTexts.get(sortIndex).setTextColor(Color.parseColor("#ff8932"));
    }
    //根据升序还是降序，判断图标
    private void updateSortIcon(Boolean desc) {
        if (desc){
            sortImages.get(sortIndex).setImageResource(descIcons.get(sortIndex));
        }else {
            sortImages.get(sortIndex).setImageResource(ascIcons.get(sortIndex));
        }
    }
}
