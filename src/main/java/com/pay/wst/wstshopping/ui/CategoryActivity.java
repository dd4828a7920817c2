/*
 * A category goods list: a horizontal strip of categories sits above a two-column grid of goods.
 * initView reads the chosen category index, builds the icon and label tables and asks the
 * presenter for categories. showCategories then takes categoryId and proType from the chosen entry
 * and starts the first goods query. Every query sends the same full set of search fields. Category
 * taps, sort taps and scrolling change only some of those fields and pageIndex, while firstPage
 * decides whether showGoods replaces the list or appends to it. The loading flag stops sort taps
 * and load-more from starting a query while one is flagged as pending.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.CategoryContract.CategoryView;
import com.pay.wst.wstshopping.adapter.CategoryAdapter;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.CategoryPresenter;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页
 * Package : com.pay.wst.wstshopping.ui
 */
public class CategoryActivity extends BaseMvpActivity<CategoryPresenter> implements CategoryView {
    RecyclerView typeRecycler;
    RecyclerView goodsRecycler;
    ProgressBar progressBar;
    LinearLayout resultGoodsLayout;
    TextView searchText;
    TextView comprehensiveText;//综合排序
    TextView salesText;//销量 排序
    TextView priceText;//价格 排序
    TextView filterText;//优惠券筛选
    ImageView comprehensiveIcon;//综合排序ICON
    ImageView salesIcon;//销量 排序ICON
    ImageView priceIcon;//价格 排序ICON
    ImageView filterIcon;//优惠券筛选ICON

    WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Index into five parallel lists filled in initView in the order comprehensive, price, sales,
     * coupon: descIcons, ascIcons, greyIcons, labelViews and iconViews.
     */
    int sortIndex = 0;//0综合，1价格，2销量，3优惠券 排序索引
    List<Goods> goodsList = new ArrayList<>();
    /**
     * True means the next result replaces the list. Only load-more sets it to false; every other
     * query path sets it back to true.
     */
    Boolean firstPage = true;//是否第一页
    GoodsListAdapter goodsAdapter;
    List<GoodsCategory> goodsCategories;
    CategoryAdapter typeAdapter;
    int selectedIndex = 0;//分类被选中的索引
    /**
     * The comprehensive and filter entries hold the same image in descIcons and ascIcons, so
     * flipping direction leaves those two icons unchanged.
     */
    List<Integer> descIcons = new ArrayList<>();//降序Icon
    List<Integer> ascIcons = new ArrayList<>();//升序Icon
    List<Integer> greyIcons = new ArrayList<>();//未选中时的Icon
    List<TextView> labelViews = new ArrayList<>();//标签文本View
    List<ImageView> iconViews = new ArrayList<>();//Icon图标

    //分页参数
    final int pageSize = 10;//每页条数
    /**
     * Starts at 1 and is sent as a string with a literal page size of "10". resetPaging puts it
     * back to 1, and load-more increments it.
     */
    int pageIndex = 1;//页码
    //检索条件
    String shopType = "all";
    String categoryId = "";//类目ID
    String sortOrder = "";//排序方式 desc：降序 asc：升序
    String sortField = "";//排序字段 price=价格，volume=销量 coupon_fee=优惠券面值
    String startCouponFee = "";
    String endCouponFee = "";
    String startCouponPrice = "";
    String endCouponPrice = "";
    String startRate = "";
    String endRate = "";
    int favorites = -1;
    String pageNumber = "1";
    String keyword = "";
    int plateType = 0;
    int categoryProType = 0;//分类商品标志

    /**
     * Each sort remembers its own direction. A tap on the already active sort flips only that
     * sort's flag.
     */
    Boolean priceDesc = true;//价格是否降序
    Boolean salesDesc = true;//销量是否降序
    Boolean couponDesc = true;//优惠券面额是否降序

    /**
     * Set true right after each query is issued and cleared in showGoods and showError. Category
     * taps do not check it.
     */
    Boolean loading = false;
    Boolean optional= false;
    /**
     * Only the category index travels in the intent. The category list is loaded again in
     * initView, and the index picks an entry from it.
     */
    public static void start(Context context, List<GoodsCategory> goodsCategories, int index) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("categoryIndex", index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initPresenter() {
        presenter = new CategoryPresenter();
    }

    @Override
    public void initView() {
        // Defaults to 0 when the intent carries no index. It is used only once the categories
        // arrive in showCategories.
        selectedIndex = getIntent().getIntExtra("categoryIndex", 0);
        typeRecycler = findViewById(R.id.category_type);
        goodsRecycler = findViewById(R.id.category_goods_list);
        progressBar = findViewById(R.id.category_progressBar);
        resultGoodsLayout = findViewById(R.id.result_goods);
        searchText = findViewById(R.id.category_search_text);
        comprehensiveText = findViewById(R.id.result_zh_text);
        salesText = findViewById(R.id.result_xl_text);
        priceText = findViewById(R.id.result_jg_text);
        filterText = findViewById(R.id.result_sx_text);
        comprehensiveIcon = findViewById(R.id.result_zh_image);
        salesIcon = findViewById(R.id.result_xl_image);
        priceIcon = findViewById(R.id.result_jg_image);
        filterIcon = findViewById(R.id.result_sx_image);
        // The add order in all five lists must match the sortIndex values, or the wrong icon and
        // label would be recoloured.
        descIcons.add(R.mipmap.test_zh);
        descIcons.add(R.mipmap.test_jg_down);
        descIcons.add(R.mipmap.test_xl_down);
        descIcons.add(R.mipmap.test_sx);

        ascIcons.add(R.mipmap.test_zh);
        ascIcons.add(R.mipmap.test_jg_up);
        ascIcons.add(R.mipmap.test_xl_up);
        ascIcons.add(R.mipmap.test_sx);

        greyIcons.add(R.mipmap.test_zhhb);
        greyIcons.add(R.mipmap.test_jg_hb_down);
        greyIcons.add(R.mipmap.test_xl_hb_down);
        greyIcons.add(R.mipmap.test_sxhb);

        labelViews.add(comprehensiveText);
        labelViews.add(priceText);
        labelViews.add(salesText);
        labelViews.add(filterText);

        iconViews.add(comprehensiveIcon);
        iconViews.add(priceIcon);
        iconViews.add(salesIcon);
        iconViews.add(filterIcon);
        setupTypeList();//分类导航
        setupGoodsList();//商品列表
        presenter.loadCategories("all", "0");
    }

    private void setupTypeList() {
        //分类导航
        linearLayoutManager = new WrapContentLinearLayoutManager(this);
        // The category strip scrolls horizontally. The same manager is kept in a field so that
        // taps can scroll the chosen item to the left edge.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(linearLayoutManager);
    }

    private void setupGoodsList() {
        //商品列表
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(this, 2);
        goodsRecycler.setLayoutManager(manager);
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
        goodsCategories = categories;
        //初始化查询条件
        searchText.setText(goodsCategories.get(selectedIndex).typeName);
        categoryId = goodsCategories.get(selectedIndex).id;
        categoryProType = goodsCategories.get(selectedIndex).proType;
        //分类显示
        typeAdapter = new CategoryAdapter(goodsCategories, this);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap starts a new page-1 query for the tapped category, keeping the current
                // sort field and order.
                typeAdapter.notifyDataSetChanged();
                categoryId = goodsCategories.get(position).id.toString();
                categoryProType = goodsCategories.get(position).proType;
                searchText.setText(goodsCategories.get(position).typeName);
                firstPage = true;
                resetPaging();
                // Scrolls the tapped category to the left edge. Any exception is swallowed so that
                // the goods query below still runs.
                try {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                } catch (Exception e){
                }
                //查询商品信息
                presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                        categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                        endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
                loading = true;
            }
        });
        // Brings the category picked on the previous screen into view before its goods load.
        linearLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);
        //第一次显示（查询商品信息）
        presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
        loading = true;
    }


    /**
     * 显示商品信息
     *
     * @param goodsData
     */
    @Override
    public void showGoods(List<Goods> goodsData) {
        // Four cases. A non-empty first page builds a new adapter. A non-empty later page appends
        // and sets load state 2. An empty first page shows the empty layout and returns before any
        // listener is attached. An empty later page sets load state 3.
        if (goodsData.size() > 0) {
            if (firstPage) {
                goodsRecycler.setVisibility(View.VISIBLE);
                resultGoodsLayout.setVisibility(View.GONE);
                goodsList.clear();
                goodsList.addAll(goodsData);
                // The adapter is built over goodsList itself, the list that resetPaging clears and
                // later pages append to.
                goodsAdapter = new GoodsListAdapter(goodsList, this, true);
                goodsRecycler.setAdapter(goodsAdapter);
            } else {
                goodsList.addAll(goodsData);
                // Later pages are added to the same goodsList the adapter was created with, and
                // the load state is then set to 2.
                goodsAdapter.setLoadState(2);
            }
            Glide.with(this).pauseRequests();
        } else {
            if (firstPage) {
                goodsRecycler.setVisibility(View.GONE);
                resultGoodsLayout.setVisibility(View.VISIBLE);
                loading = false;
                return;
            }
            goodsAdapter.setLoadState(3);
        }
        // The click handler looks up goodsList by position, so it follows whatever the list holds
        // when the tap happens.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击列表项
                GoodsDetailsActivity.start(CategoryActivity.this, goodsList.get(position));
            }
        });
        //添加加载更多监听
        goodsRecycler.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    firstPage = false;
                    pageIndex++;

                    //加载下一页
                    presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                            categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                            endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
                }
            }
        });
        // Releasing the flag allows the next load-more or sort tap.
        loading = false;
    }

    @Override
    public void showError(MyError error) {
        // The flag is cleared so taps work again. A failed first page empties the list and shows
        // the empty layout. A failed later page only sets load state 3. A toast appears only when
        // error is null.
        loading = false;
        if (firstPage) {
            goodsRecycler.removeAllViews();
            goodsList.clear();
            goodsRecycler.setVisibility(View.GONE);
            resultGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            goodsAdapter.setLoadState(3);
        }
        if (error == null) {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsList = null;
        descIcons = null;
        ascIcons = null;
        greyIcons = null;
        labelViews = null;
        iconViews = null;
    }

    public void back(View view) {
        finish();
    }

    /**
     * 筛选点击
     * @param view
     */
    public void shaiXuan(View view) {
        // A tap on another sort greys out the old one, highlights this one and keeps the stored
        // couponDesc. A tap on the active sort flips couponDesc. The request then goes out as page
        // 1 with sortField "coupon_fee".
        if (!loading) {
            //查询优惠券
            firstPage = true;
            resetPaging();
            if (sortIndex != 3) {
                resetSortIcon();
                sortIndex = 3;
                highlightSortIcon();
            } else {
                couponDesc =!couponDesc;
                updateSortIcon(couponDesc);
            }

            // sortOrder follows couponDesc: true sends "desc" and false sends "asc".
            switch (shopType) {
                case "天猫":
                case "淘宝":
                case "all":
                    sortField = "coupon_fee";
                    if (couponDesc) {
                        sortOrder = "desc";
                    } else {
                        //升序
                        sortOrder = "asc";
                    }
                    break;
            }
            presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                    categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                    endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
            loading = true;

        }
    }

    /**
     * Same flow as shaiXuan, with sortIndex 2, salesDesc and sortField "volume".
     */
    public void xiaoLiang(View view) {
        if (!loading) {
            //查询销量
            firstPage = true;
            resetPaging();
            if (sortIndex != 2) {
                resetSortIcon();
                sortIndex = 2;
                highlightSortIcon();
            } else {
                salesDesc = !salesDesc;
                updateSortIcon(salesDesc);
            }

            switch (shopType) {
                case "天猫":
                case "淘宝":
                case "all":
                    sortField = "volume";
                    if (salesDesc) {
                        sortOrder = "desc";
                    } else {
                        //升序
                        sortOrder = "asc";
                    }
                    break;
            }
            presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                    categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                    endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
            loading = true;

        }

    }

    /**
     * For example, from comprehensive (sortIndex 0) a first tap greys index 0, sets sortIndex 1
     * and sends "price" with "desc" while priceDesc is true. A second tap flips priceDesc to
     * false, shows the up icon and sends "asc".
     */
    public void jiaGe(View view) {
        if (!loading) {
            //查询价格
            firstPage = true;
            resetPaging();
            if (sortIndex != 1) {
                resetSortIcon();
                sortIndex = 1;
                highlightSortIcon();
            } else {
                priceDesc = !priceDesc;
                updateSortIcon(priceDesc);
            }

            switch (shopType) {
                case "天猫":
                case "淘宝":
                case "all":
                    sortField = "price";
                    if (priceDesc) {
                        sortOrder = "desc";
                    } else {
                        //升序
                        sortOrder = "asc";
                    }
                    break;
            }
            presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                    categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                    endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
            loading = true;

        }
    }

    /**
     * 佣金点击
     * @param view
     */
    public void comission(View view) {
        // Tapping comprehensive while it is already active does nothing, because it has no
        // direction to flip.
        if (!loading) {
            //查询综合hb
            if (sortIndex == 0) {
                return;
            }
            firstPage = true;
            resetPaging();
            resetSortIcon();
            sortIndex = 0;
            highlightSortIcon();

            switch (shopType) {
                case "天猫":
                case "淘宝":
                case "all":
                    // Empty sortField and sortOrder mean no sort is requested.
                    sortField = "";
                    sortOrder = "";
                    break;
            }
            presenter.loadGoods(shopType, plateType, categoryProType, optional, favorites, keyword,
                    categoryId , sortField, sortOrder, startCouponFee, endCouponFee, startCouponPrice,
                    endCouponPrice, startRate, endRate, String.valueOf(pageIndex), "10");
            loading = true;

        }
    }

    /**
     * 重置分页设置
     */
    private void resetPaging() {
        // Goes back to page 1 and empties the shared list. The adapter is null until the first
        // non-empty result, so it is notified only if it exists.
        pageIndex = 1;
        goodsList.clear();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置排序ICON
     */
    private void resetSortIcon() {
        // Must run before sortIndex changes, because it greys out the entry at the current index.
        iconViews.get(sortIndex).setImageResource(greyIcons.get(sortIndex));
        labelViews.get(sortIndex).setTextColor(Color.parseColor("#222222"));
    }

    /**
     * 激活排序ICON
     */
    private void highlightSortIcon() {
        // A newly chosen sort always shows its descending icon.
        iconViews.get(sortIndex).setImageResource(descIcons.get(sortIndex));
        labelViews.get(sortIndex).setTextColor(Color.parseColor("#ff8932"));
    }

    /**
     * Shows the up or down icon for the active sort only; the label colour stays as
     * highlightSortIcon set it.
     */
    private void updateSortIcon(Boolean desc) {
        if (desc) {
            iconViews.get(sortIndex).setImageResource(descIcons.get(sortIndex));
        } else {

            iconViews.get(sortIndex).setImageResource(ascIcons.get(sortIndex));
        }

    }

    /**
     * 跳转到搜索界面
     * @param view
     */
    public void search(View view) {
        SearchActivity.start(this);
    }
}
