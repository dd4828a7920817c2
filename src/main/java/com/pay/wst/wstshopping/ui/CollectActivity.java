/*
 * Shows the member's collected goods in a paged list and lets them select and delete entries. The
 * caller passes the collect count through start, and a nonzero count triggers a request for the
 * first page of 10; the presenter answers through showGoods or showError. The isRefreshing flag
 * decides whether a result replaces the list with a new GoodsAdapter or is appended to goodsList,
 * while page and isLoading gate load-more requests from scrolling. Manage mode and selection are
 * stored as 1/0 flags on each Goods. remove turns the selected ones into a comma-joined id list,
 * and onDeleteResult drops those rows after a successful delete.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.CollectContract.CollectView;
import com.pay.wst.wstshopping.adapter.GoodsAdapter;
import com.pay.wst.wstshopping.adapter.LoadMoreListener;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.adapter.WrapContentLinearLayoutManager;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.CollectPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.MyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectActivity extends BaseMvpActivity<CollectPresenter> implements CollectView {

    RecyclerView recyclerView;
    LinearLayout noCollectLayout;
    RelativeLayout manageLayout;
    TextView manageButton;
    GoodsAdapter adapter;
    CheckBox checkBox;


    ProgressBar progressBar;

    /**
     * Starts true so the first result replaces the list. Only the load-more callback changes it,
     * setting it false, so every later result is handled as an appended page.
     */
    Boolean isRefreshing = true;

    /**
     * Passes the count the caller has under "collectLength"; initView skips the network request
     * when it is 0 or absent.
     */
    public static void start(Context context, int collectLength) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("collectLength", collectLength);
        context.startActivity(intent);
    }

    Boolean isManaging = false;

    /**
     * Holds every loaded page in order; positions from the adapter callbacks index into it.
     */
    List<Goods> goodsList = new ArrayList<>();

    /**
     * Page number of the last requested page, starting at 1. Load-more increments it before
     * asking, and showError steps it back when an append fails.
     */
    int page = 1;
    /**
     * True while a load-more request is in flight, so repeated scroll callbacks do not request the
     * next page twice; both result callbacks clear it.
     */
    Boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initPresenter() {
        presenter = new CollectPresenter();
    }

    @Override
    public void initView() {

        noCollectLayout = findViewById(R.id.no_collect);
        recyclerView = findViewById(R.id.collect_list);
        manageLayout = findViewById(R.id.manage_layout);
        checkBox = findViewById(R.id.collect_checkBox);

        progressBar = findViewById(R.id.collect_bar);
        manageButton = findViewById(R.id.manage_btn);

        initLayoutManager();

        // A count of 0 hides the list and manage button without asking the server; otherwise page
        // 1 is requested with a page size of 10.
        int collectLength = getIntent().getIntExtra("collectLength", 0);
        if (collectLength == 0) {
            recyclerView.setVisibility(View.GONE);
            manageButton.setVisibility(View.INVISIBLE);
        } else {
            presenter.loadCollects(UserSession.userInfo.memberId, page, 10);
        }
    }

    private void initLayoutManager() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showGoods(List<Goods> goods) {
        isLoading = false;
        // An empty result means there are no collects on a refresh, but only the end of the data
        // on an append.
        if (goods.size() > 0) {
            if (isRefreshing) {
                manageButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noCollectLayout.setVisibility(View.GONE);
                // Cleared before adding so a refresh replaces earlier rows rather than duplicating
                // them.
                goodsList.clear();

                goodsList.addAll(goods);
                adapter = new GoodsAdapter(goodsList, this);
                recyclerView.setAdapter(adapter);
            } else {
                goodsList.addAll(goods);
                // more items were appended
                adapter.setLoadState(2);
            }
            Glide.with(this).pauseRequests();

        } else {
            // Returns before the listener setup below, which needs an adapter.
            if (isRefreshing) {
                recyclerView.setVisibility(View.GONE);
                noCollectLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.INVISIBLE);
                return;
            }
            // nothing more was loaded
            adapter.setLoadState(3);
        }

        // Listeners are attached after each result so a freshly created adapter gets them;
        // positions map straight into goodsList.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GoodsDetailsActivity.start(CollectActivity.this, goodsList.get(position));
            }
        });

        adapter.setOnItemCheckListener(new GoodsAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(View check, Boolean isCheck, int pos) {
                // Stores the check state on the item itself, then syncs the header checkbox so it
                // is checked only when every loaded item is selected.
                goodsList.get(pos).isSelected = isCheck ? 1 : 0;
                if (isAllSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

            }
        });

        recyclerView.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1 succeeds, scrolling to the end sets page to 2 and requests
                // it, and further scrolls are ignored until showGoods or showError clears
                // isLoading.
                if (!isLoading) {
                    isLoading = true;
                    isRefreshing = false;
                    page = page + 1;
                    presenter.loadCollects(UserSession.userInfo.memberId, page, 10);
                }
            }
        });
    }

    @Override
    public void showError(MyError error) {
        isLoading = false;
        // A failed first load shows the empty-state layout, while a failed append keeps the loaded
        // rows and only updates the adapter's load state.
        if (isRefreshing) {
            recyclerView.setVisibility(View.GONE);
            noCollectLayout.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.INVISIBLE);
        } else {
            adapter.setLoadState(3);
            // the failed page is asked again on the next scroll
            page = page - 1;
        }

        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void onDeleteResult(Boolean isDeleteSuccess) {
        if (isDeleteSuccess) {
            // Removes through the iterator because removing inside a for-each would throw
            // ConcurrentModificationException. The rows dropped are the ones flagged selected,
            // which are the ids remove sent.
            for (Iterator<Goods> iterator = goodsList.iterator(); iterator.hasNext(); ) {
                Goods goods = iterator.next();
                if (goods.isSelected == 1) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
            if (goodsList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                manageLayout.setVisibility(View.GONE);
                noCollectLayout.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.INVISIBLE);
            }
        } else {
            ToastUtil.showError("删除失败");
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * Copies the header checkbox state to every loaded item, selecting or clearing all of them at
     * once.
     */
    public void select(View view) {
        for (Goods goods : goodsList) {
            goods.isSelected = checkBox.isChecked() ? 1 : 0;
        }

        adapter.notifyDataSetChanged();
    }

    public void remove(View view) {
        // Joins the collectId of each selected item with commas, so selected ids 5 and 9 give
        // "5,9"; with nothing selected, an empty string is sent.
        String collectIds = "";
        for (int index = 0; index < goodsList.size(); index++) {
            if (goodsList.get(index).isSelected == 1) {
                if (collectIds.isEmpty()) {
                    collectIds = goodsList.get(index).collectId;
                } else {
                    collectIds += "," + goodsList.get(index).collectId;
                }
            }

        }

        presenter.deleteCollects(collectIds);

    }

    public void manage(View view) {
        // Copies the new mode onto every item as 1/0 for the adapter to render. The adapter is
        // null when nothing was ever loaded, hence the check below.
        isManaging = !isManaging;
        if (isManaging) {
            manageLayout.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setVisibility(View.GONE);
        }

        for (Goods goods : goodsList) {
            goods.isManaging = isManaging ? 1 : 0;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    private Boolean isAllSelected() {
        Boolean isAllSelect = true;
        for (Goods goods : goodsList) {
            if (goods.isSelected == 0) {
                isAllSelect = false;
                break;
            }
        }

        return isAllSelect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsList.clear();
        goodsList = null;
    }
}
