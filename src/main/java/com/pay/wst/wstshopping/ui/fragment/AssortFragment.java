/*
 * Shows a two-level category browser: a vertical list of top-level categories beside a
 * three-column grid of their subcategories, with a search bar above both. initView finds the
 * views, attaches the layout managers and asks AssortPresenter for the top-level categories. The
 * presenter answers through showOneCategories, which marks the first entry selected and requests
 * that entry's subcategories. showTwoCategories then fills the grid. Tapping a top-level row
 * scrolls it toward the middle and reloads the grid for its searchChildId, while tapping a
 * subcategory opens AppDetailsAct for it.
 */
package com.pay.wst.wstshopping.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.adapter.WrapContentGridLayoutManager;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.adapter.NavCategoryAdapter;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.SubCategoryAdapter;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.contract.AssortContract.AssortView;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.presenter.AssortPresenter;
import com.pay.wst.wstshopping.ui.AppDetailsAct;
import com.pay.wst.wstshopping.ui.SearchActivity;
import com.pay.wst.wstshopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AssortFragment extends BaseFragment<AssortPresenter> implements AssortView {

    //一级分类
    RecyclerView oneCategoryList;
    //二级分类
    RecyclerView twoCategoryList;
    //一级分类适配器
    NavCategoryAdapter oneCategoryAdapter;
    //二级分类适配器
    SubCategoryAdapter twoCategoryAdapter;
    //布局管理器，一级分类
    WrapContentLinearLayoutManager layoutManager;
    //一级分类集合
    List<GoodsCategory> oneCategories = new ArrayList<>();
    //二级分类集合
    List<GoodsCategory> twoCategories = new ArrayList<>();
    ProgressBar progressBar;

    /**
     * Sent as the first argument of every category request made here, and never changed in this
     * class.
     */
    String assortType = "all";

    LinearLayout searchLayout;

    Boolean hidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assort;
    }

    @Override
    protected void initPresenter() {
        presenter = new AssortPresenter();
    }

    @Override
    protected void initView(View view) {
        oneCategoryList = view.findViewById(R.id.one_category_list);
        twoCategoryList = view.findViewById(R.id.two_category_list);
        progressBar = view.findViewById(R.id.assort_bar);
        searchLayout = view.findViewById(R.id.assort_search_layout);
        searchLayout.setOnClickListener(searchClickListener);

        // initLayoutManagers also stores layoutManager, which the top-level click handler later
        // uses to scroll the tapped row.
        initLayoutManagers();

        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onHiddenChanged(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void showOneCategories(List<GoodsCategory> categories) {
        // The first entry of the reply is removed before anything else, so a reply of five
        // categories shows four; the caller's list itself is changed in place.
        categories.remove(0);
        if (categories.size() > 0) {
            // Flags the first remaining category as selected before the copy, so the adapter
            // receives it already flagged.
            categories.get(0).isSelected = true;
            this.oneCategories.clear();
            this.oneCategories.addAll(categories);
            // A new adapter is built on every reply, and the click listener is attached to that
            // new instance rather than to an older one.
            oneCategoryAdapter = new NavCategoryAdapter(oneCategories, getActivity());
            oneCategoryList.setAdapter(oneCategoryAdapter);
            oneCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //刷新一级分类
                    oneCategoryAdapter.notifyDataSetChanged();
                    //滚动选中项到列表中部
                    try {
                        // Scrolls the tapped row to an offset of half the list's measured height;
                        // for a list 800 px tall the row lands 400 px from the top. Any exception
                        // is swallowed, so the subcategory request below still runs.
                        layoutManager.scrollToPositionWithOffset(position, oneCategoryList.getMeasuredHeight()/2);
                    } catch (Exception e) {}
                    // position indexes oneCategories, the list handed to the adapter, and its
                    // searchChildId picks which subcategories to load.
                    presenter.loadTwoCategories(assortType, oneCategories.get(position).searchChildId);
                }
            });
            //根据第一个一级分类获取二级分类数据
            presenter.loadTwoCategories(assortType, oneCategories.get(0).searchChildId);
        }
    }

    @Override
    public void showTwoCategories(List<GoodsCategory> categories) {
        // As with the top level, the first entry is dropped before the size check; if nothing
        // remains, the grid keeps its previous adapter and visibility.
        categories.remove(0);
        if (categories.size() > 0) {
            if (categories.size() > 0) {
                //设置展示
                twoCategoryList.setVisibility(View.VISIBLE);
                this.twoCategories.clear();
                this.twoCategories.addAll(categories);
                twoCategoryAdapter = new SubCategoryAdapter(twoCategories, getActivity());
                twoCategoryList.setAdapter(twoCategoryAdapter);
                //二级分类点击事件
                twoCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        GoodsCategory category = twoCategories.get(position);
                        // Opens AppDetailsAct with the tapped subcategory's typeName and id; every
                        // other argument is a fixed flag, number or empty string.
                        AppDetailsAct.start(getActivity(), 0, 0, -1, true, category.typeName, "all", category.id, true, false, false,
                                "", "", "", "", "", "", "","");
                    }
                });
                // After the grid gets its new adapter, Glide requests for the hosting activity are
                // paused; the null check covers a reply arriving once the fragment is no longer
                // attached.
                if (getActivity() != null) {
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        }
    }

    @Override
    public void showError(MyError error) {
        // A null error falls back to a fixed network-failure message.
        if (error != null) {
            ToastUtil.show(error.errMsg);
        } else {
            ToastUtil.show("网络请求失败");
        }
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the search layout's id opens SearchActivity; any other id does nothing.
            switch (v.getId()) {
                case R.id.assort_search_layout:
                    SearchActivity.start(getActivity());
                    break;
            }
        }
    };

    /**
     * 初始化布局管理器
     */
    private void initLayoutManagers() {
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        oneCategoryList.setLayoutManager(layoutManager);

        // Subcategories are laid out three per row.
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(getActivity(), 3);
        twoCategoryList.setLayoutManager(manager);
    }

    /**
     * 加载分类网络数据
     */
    private void loadCategories() {
        // Requests the top-level categories with "0" as second argument; the reply arrives in
        // showOneCategories.
        presenter.loadOneCategories(assortType, "0");
    }

    /**
     * Empties both category lists with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        oneCategories.clear();
        twoCategories.clear();
    }

}
