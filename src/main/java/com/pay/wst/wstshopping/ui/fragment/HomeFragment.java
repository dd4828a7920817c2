/*
 * Builds the shop home screen: a horizontal category strip, an image banner, a two-column ppsg
 * section, a horizontal myzq section, a two-column product grid that loads more pages on scroll,
 * and shortcut tiles that open HomeTypeActivity or SearchActivity. loadData sends five
 * HomePresenter requests together, and each reply comes back through its own show method, which
 * rebuilds that section's adapter or appends to the grid. The grid's paging state (page,
 * firstPage, loadingMore) is shared by loadData, the scroll listener added in showGridGoods and
 * showGridGoods itself. The fragment also serves as HeaderScrollView's scrollable container by
 * handing it the grid.
 */
package com.pay.wst.wstshopping.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.adapter.BannerImageLoader;
import com.pay.wst.wstshopping.adapter.CategoryAdapter;
import com.pay.wst.wstshopping.adapter.HomeSectionGoodsAdapter;
import com.pay.wst.wstshopping.adapter.GoodsListAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.contract.HomeContract.HomeView;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollCallbacks;
import com.pay.wst.wstshopping.myview.headerScrollView.HeaderScrollView;
import com.pay.wst.wstshopping.presenter.HomePresenter;
import com.pay.wst.wstshopping.ui.CategoryActivity;
import com.pay.wst.wstshopping.ui.GoodsDetailsActivity;
import com.pay.wst.wstshopping.ui.HomeTypeActivity;
import com.pay.wst.wstshopping.ui.SearchActivity;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, HeaderScrollCallbacks.ScrollableContainer {

    String logTag = "HomeFragment";
    //轮播数据
    List<Goods> banners = new ArrayList<>();
    //分类数据
    List<GoodsCategory> categories;
    //分类列表
    RecyclerView goodsTypesView;
    //ppsg 商品列表
    RecyclerView ppsgListView;
    //轮播视图
    Banner banner;
    //网格商品列表
    RecyclerView recycleView;
    //ppsg 商品列表适配器
    HomeSectionGoodsAdapter ppsgAdapter;
    //ppsg 商品数据
    List<Goods> ppsgGoods = new ArrayList<>();
    //分类适配器
    CategoryAdapter categoryAdapter;
    //网格商品数据
    List<Goods> gridGoods = new ArrayList<>();
    //网格商品列表适配器
    GoodsListAdapter gridAdapter;
    //myzq 商品数据
    List<Goods> myzqGoods = new ArrayList<>();
    List<Goods> extraGoods = new ArrayList<>();
    //myzq 商品适配器
    HomeSectionGoodsAdapter myzqAdapter;
    RecyclerView fruitRecycleView;
    //分类布局管理器
    WrapContentLinearLayoutManager layoutManager;

    HeaderScrollView headerScrollView;
    //女装城
    LinearLayout womenLayout;
    //水果城
    LinearLayout fruitCityLayout;
    //鞋城
    LinearLayout shoesLayout;
    //9.9清仓
    LinearLayout nineLayout;
    //性价爆款
    LinearLayout priceLayout;
    //聚划算
    LinearLayout groupBuyLayout;
    LinearLayout brandLayout;
    //一分秒杀
    LinearLayout flashSaleLayout;
    //水果城
    LinearLayout fruitTabLayout;
    //数码城
    LinearLayout digitalLayout;
    //每日热销
    LinearLayout dailyHotLayout;
    LinearLayout menLayout;
    LinearLayout searchLayout;

    Boolean hidden = false;

    /**
     * Time of the last full load in milliseconds; 0 means no load has run yet, and loadData
     * compares against it to skip reloads.
     */
    long lastRefreshTime = 0;

    /**
     * Blocks overlapping load-more requests: the scroll listener sets it true when it asks for a
     * page, and showGridGoods sets it false again near its end.
     */
    Boolean loadingMore = false;

    /**
     * Advanced before each load-more request. loadData starts it again at 1.
     */
    int page = 1;
    /**
     * Page size for the first grid page and the ppsg section; load-more pages send the literal
     * "10" instead.
     */
    String pageSize = "10";

    //是否为首页数据
    Boolean firstPage = true;

    /**
     * Filter and sort values passed to every product request, each named for its place in
     * BasePresenter.goods.
     */
    String type = "all";
    String catIds = "";
    String sort = "";
    String sortName = "";
    String startCouponFee = "";
    String endCouponFee = "";
    String startCouponPrice = "";
    String endCouponPrice = "";
    String startRate = "";
    String endRate = "";
    int favorites = -1;
    String sortValue = "1";
    String keyword = "";
    int plateType = 0;
    int proType = 0;
    Boolean optional = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter();
    }


    @Override
    protected void initView(View view) {
        womenLayout = view.findViewById(R.id.nvzhuang);
        fruitCityLayout = view.findViewById(R.id.shuiguo);
        shoesLayout = view.findViewById(R.id.xiezi);
        nineLayout = view.findViewById(R.id.nine);
        priceLayout = view.findViewById(R.id.xjfl);
        groupBuyLayout = view.findViewById(R.id.jhs);
        brandLayout = view.findViewById(R.id.hhyx);
        flashSaleLayout = view.findViewById(R.id.miaosha);
        digitalLayout = view.findViewById(R.id.shuma);
        menLayout = view.findViewById(R.id.nanzhuang);
        goodsTypesView = view.findViewById(R.id.goods_types);
        banner = view.findViewById(R.id.banner);
        searchLayout = view.findViewById(R.id.search_layout);
        recycleView = view.findViewById(R.id.recycle);
        fruitRecycleView = view.findViewById(R.id.fruit_recycle);
        ppsgListView = view.findViewById(R.id.ppsg_list_view);
        fruitTabLayout = view.findViewById(R.id.fruit);
        dailyHotLayout = view.findViewById(R.id.mrrx);

        womenLayout.setOnClickListener(clickListener);
        fruitCityLayout.setOnClickListener(clickListener);
        shoesLayout.setOnClickListener(clickListener);
        nineLayout.setOnClickListener(clickListener);
        priceLayout.setOnClickListener(clickListener);
        flashSaleLayout.setOnClickListener(clickListener);
        digitalLayout.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        groupBuyLayout.setOnClickListener(clickListener);
        brandLayout.setOnClickListener(clickListener);
        fruitTabLayout.setOnClickListener(clickListener);
        dailyHotLayout.setOnClickListener(clickListener);
        menLayout.setOnClickListener(clickListener);

        headerScrollView = view.findViewById(R.id.view_hover);
        // Registers this fragment with the header view, which then gets the grid through
        // getScrollableView.
        headerScrollView.setCurrentScrollableContainer(this);

        // initRecyclerViews covers the category strip and the two sections; initRecycleView covers
        // the paged grid.
        initRecyclerViews();
        initRecycleView();

        initBanner();

        loadData();
    }

    @Override
    protected void onHiddenChanged(Boolean hidden) {
        Log.d(logTag, "showHide: ");
        this.hidden = hidden;
        // Becoming visible calls loadData, but loadData still drops the call if the last load was
        // less than two minutes ago.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume: ");
        // Skipped while hidden; otherwise the two-minute check in loadData decides whether
        // anything is requested.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        // Kept so the click handler can pass the whole list and the tapped position to
        // CategoryActivity.
        this.categories = categories;
        categoryAdapter = new CategoryAdapter(categories, getActivity());
        goodsTypesView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //刷新分类
                categoryAdapter.notifyDataSetChanged();
                //滚动到选中项
                try {
                    ((LinearLayoutManager) goodsTypesView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } catch (Exception e) {

                }
                CategoryActivity.start(getActivity(), HomeFragment.this.categories, position);
            }
        });
    }

    @Override
    public void showBanners(List<Goods> goods) {
        // An empty response leaves the previous banner as it was, and so does a reply that comes
        // after the screen has gone, when the banner can no longer load images.
        if (goods.size() > 0 && getActivity() != null) {
            // The reply list itself is kept, not copied; the click handler reads banners at tap
            // time, and its bounds check ignores a position past its end.
            banners = goods;
            List<String> imageUrls = new ArrayList<>();
            for (Goods g : goods) {
                imageUrls.add(g.imageUrl);
            }
            // Only images and the click listener are set per reply; autoplay, delay, indicator and
            // loader come from initBanner, and start shows the new images.
            banner.setImages(imageUrls);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (position <banners.size()) {
                        GoodsDetailsActivity.start(getActivity(), banners.get(position));
                    }
                }
            });
            banner.start();
        }
    }

    @Override
    public void showGridGoods(List<Goods> goods) {
        // A first-page reply replaces the grid and builds a new adapter; a later page is appended
        // and the adapter's load state set to 2, while an empty later page sets it to 3. For
        // example, a first page of 10 goods and then a second of 4 leaves 14 in gridGoods.
        if (goods.size() > 0) {
            if (firstPage) {
                gridGoods.clear();
                gridGoods.addAll(goods);
                // A fresh adapter per first page; its click listener swallows any exception from
                // opening the details screen, so a bad position does nothing.
                gridAdapter = new GoodsListAdapter(gridGoods, getActivity(), true);
                recycleView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            GoodsDetailsActivity.start(getActivity(), gridGoods.get(position));
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                // Appends to gridGoods, the list the click handler indexes, and reports state 2 to
                // the adapter.
                gridGoods.addAll(goods);
                // 更新加载更多的状态
                gridAdapter.setLoadState(2);
            }
            if (getActivity() != null) {
                Glide.with(getActivity()).pauseRequests();
            }
        } else {
            // An empty first page empties the grid and returns early, so neither is a new scroll
            // listener added nor loadingMore reset on this path.
            if (firstPage) {
                gridGoods.clear();
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                return;
            } else {
                gridAdapter.setLoadState(3);
            }
        }

        // All scroll listeners are removed first, so repeated replies do not stack load-more
        // listeners on the grid.
        recycleView.clearOnScrollListeners();
        recycleView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so the first scroll to the end after page 1
                // asks for page "2"; firstPage=false makes that reply append instead of replace.
                if (!loadingMore) {
                    loadingMore = true;
                    firstPage = false;
                    page++;
                    // Passes optional where loadData passes false, and the literal "10" instead of
                    // pageSize.
                    presenter.loadGridGoods(type, 3, proType, optional, favorites, keyword, catIds, sortName, sort,
                            startCouponFee, endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate, String.valueOf(page), "10");
                }
            }
        });

        // 允许再次加载更多
        loadingMore = false;
    }

    @Override
    public void showPpsgGoods(List<Goods> goods) {
        // An empty reply keeps whatever the section showed before; a non-empty one rebuilds the
        // adapter with the "ppsg" tag and a fresh click listener.
        if (goods.size() > 0) {
            ppsgGoods.clear();
            ppsgGoods.addAll(goods);
            ppsgAdapter = new HomeSectionGoodsAdapter(ppsgGoods, getActivity(), "ppsg");
            ppsgListView.setAdapter(ppsgAdapter);
            ppsgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GoodsDetailsActivity.start(getActivity(), ppsgGoods.get(position));
                }
            });
            // Glide requests for the activity are paused after this section is filled, as they are
            // in showGridGoods and showMyzqGoods.
            if (getActivity() != null) {
                Glide.with(getActivity()).pauseRequests();
            }
        }
    }

    @Override
    public void showMyzqGoods(List<Goods> goods) {
        // Same pattern as showPpsgGoods, with the "myzq" tag and the horizontal list.
        if (goods.size() > 0) {
            myzqGoods.clear();
            myzqGoods.addAll(goods);
            myzqAdapter = new HomeSectionGoodsAdapter(myzqGoods, getActivity(), "myzq");
            fruitRecycleView.setAdapter(myzqAdapter);
            myzqAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GoodsDetailsActivity.start(getActivity(), myzqGoods.get(position));
                }
            });
            if (getActivity() != null) {
                Glide.with(getActivity()).pauseRequests();
            }
        }
    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.show(error.errMsg);
        } else {
            ToastUtil.show("网络请求失败");
        }
    }

    private void initRecyclerViews() {
        //分类布局管理器
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsTypesView.setLayoutManager(layoutManager);
        //网格布局管理器
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 2);

        // ppsg items are laid out two per row.
        ppsgListView.setLayoutManager(manager);

        // layoutManager is reassigned here, so the field ends up holding the myzq list's manager;
        // the category click handler reads the strip's manager from the view instead.
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fruitRecycleView.setLayoutManager(layoutManager);
    }

    private void initRecycleView() {
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 2);
        recycleView.setLayoutManager(manager);
    }

    /**
     * The first call always loads and stamps the time; later calls load only if at least 120000 ms
     * (1000*60*2) have passed since the last stamp. For example, a call 90 s after the last load
     * returns with no request, while one at 150 s reloads and restamps.
     */
    private void loadData() {
        // 两分钟内不重复刷新
        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastRefreshTime < 1000*60*2) {
                return;
            }
            lastRefreshTime = System.currentTimeMillis();
        }
        //加载分类数据
        presenter.loadCategories(type, "0");
        //加载轮播数据
        presenter.loadBanners("all", 5, 0, false, favorites, "", "", "", "", "", "", "", "", "", "", "1", "4");
        //加载网格商品数据
        page = 1;
        // Reset before the grid request so its reply replaces the grid instead of appending to it;
        // loadingMore is left as it is.
        firstPage = true;
        // The first grid page sends false where load-more sends optional, and pageSize where
        // load-more sends "10".
        presenter.loadGridGoods(type, 3, proType, false, favorites, keyword, catIds, sortName, sort, startCouponFee, endCouponFee, startCouponPrice, endCouponPrice,
                startRate, endRate, String.valueOf(page), pageSize);
        //加载 ppsg 和 myzq 商品数据
        presenter.loadPpsgGoods(type, plateType, 0, true, favorites, keyword, "122666001", sortName,
                sort, startCouponFee, endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate, "1", pageSize);
        // myzq asks for page "1" with 6 items. A fixed id string takes the place of catIds here.
        presenter.loadMyzqGoods(type, plateType, 8, false, favorites, keyword, "2150008164", sortName, sort, startCouponFee,
                endCouponFee, startCouponPrice, endCouponPrice, startRate, endRate, "1", "6");
    }

    private void initBanner() {
        // Banner settings are applied once here: autoplay on, with slides changing every 1500 ms.
        banner.setImageLoader(new BannerImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(1500);
        banner.setIndicatorGravity(6);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tile opens HomeTypeActivity with its own fixed number, title and flag; the
            // fruit and shuiguo tiles share one case and open the same screen.
            switch (v.getId()) {
                case R.id.nvzhuang:
                    HomeTypeActivity.start(getActivity(), 2, "女装城", true);
                    break;
                case R.id.xiezi:
                    HomeTypeActivity.start(getActivity(), 4, "鞋城", true);
                    break;
                case R.id.nine:
                    HomeTypeActivity.start(getActivity(), 0, "9.9清仓", false);
                    break;
                case R.id.xjfl:
                    HomeTypeActivity.start(getActivity(), 0, "性价爆款", false);
                    break;
                case R.id.jhs:
                    HomeTypeActivity.start(getActivity(), 0, "聚划算", false);
                    break;
                case R.id.miaosha:
                    HomeTypeActivity.start(getActivity(), 0, "一分秒杀", false);
                    break;
                case R.id.fruit:
                case R.id.shuiguo:
                    HomeTypeActivity.start(getActivity(), 5, "水果城", true);
                    break;
                case R.id.shuma:
                        HomeTypeActivity.start(getActivity(), 6, "数码城", true);
                    break;
                case R.id.nanzhuang:
                    HomeTypeActivity.start(getActivity(), 3, "男装城", true);
                    break;
                case R.id.search_layout:
                    SearchActivity.start(getActivity());
                    break;
                case R.id.mrrx:
                    HomeTypeActivity.start(getActivity(), 0, "每日热销", false);
                    break;
            }
        }
    };

    /**
     * 销毁数据
     */
    @Override
    public void onDestroy() {
        // Drops banners and categories and empties the three goods lists; by Android's lifecycle
        // this runs after onDestroyView has already done the same.
        super.onDestroy();
        banners = null;
        categories = null;
        gridGoods.clear();
        ppsgGoods.clear();
        myzqGoods.clear();
    }

    @Override
    public View getScrollableView() {
        // The paged grid is the view HeaderScrollView treats as scrollable.
        return recycleView;
    }

    @Override
    public void onDestroyView() {
        // Drops the data lists together with the view; the goods lists are emptied, since a reply that
        // comes after the view has gone still clears them.
        super.onDestroyView();
        banners = null;
        categories = null;
        gridGoods.clear();
        ppsgGoods.clear();
        myzqGoods.clear();
    }
}
