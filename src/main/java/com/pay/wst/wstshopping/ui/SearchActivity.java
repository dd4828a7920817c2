/*
 * Search screen with a text box, three platform tabs and a history list laid out in a flow.
 * initView binds the tabs and their indicators into two parallel lists indexed 0 to 2, then asks
 * the presenter to read the saved history, which arrives through showHistory. goSearch adds each
 * new term to the history and saves the whole list as one comma-separated string. It then opens
 * results for the term on the selected platform. The tab handlers keep currentTab and platform in
 * step and move the highlight between tabs.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.SearchContract;
import com.pay.wst.wstshopping.adapter.HistoryAdapter;
import com.pay.wst.wstshopping.adapter.OnItemClickListener;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.SearchPresenter;
import com.pay.wst.wstshopping.myview.flowLayoutManger.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.IView {
    EditText searchEdit;
    TextView tbTab;
    TextView jdTab;
    TextView pddTab;
    RecyclerView historyList;
    View tbIndicator;
    View jdIndicator;
    View pddIndicator;
    HistoryAdapter historyAdapter;
    /**
     * Index into both tabs and indicators; it starts at 0 to match the default platform.
     */
    int currentTab = 0;
    /**
     * Platform label passed to SearchResultActivity; the tab handlers change it only together with
     * currentTab.
     */
    String platform = "淘宝";
    List<TextView> tabs = new ArrayList<>();
    List<String> history = new ArrayList<>();
    List<View> indicators = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.result_search_text);
        tbTab = findViewById(R.id.result_tb_text);
        jdTab = findViewById(R.id.result_jd_text);
        pddTab = findViewById(R.id.result_pdd_text);
        historyList = findViewById(R.id.history_list);
        // The order of these adds fixes indices 0, 1 and 2, which tb, jd and pdd rely on.
        tabs.add(tbTab);
        tabs.add(jdTab);
        tabs.add(pddTab);
        tbIndicator = findViewById(R.id.result_tb_view);
        jdIndicator = findViewById(R.id.result_jd_view);
        pddIndicator = findViewById(R.id.result_pdd_view);
        indicators.add(tbIndicator);
        indicators.add(jdIndicator);
        indicators.add(pddIndicator);
        initFlowLayout();
        // The saved history comes back through showHistory.
        presenter.readHistory(this);
    }

    private void initFlowLayout() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        historyList.setLayoutManager(layoutManager);
    }

    public void back(View v) {
        finish();
    }

    public void goSearch(View v) {
        // The text is not trimmed, so "a" and " a" become separate history entries, and text made
        // only of spaces still counts as non-empty.
        String searchText = searchEdit.getText().toString();
        if (searchText.isEmpty()) {
            ToastUtil.showToast("请输入要搜索的内容，不能为空");
        } else {
            // A term already in the history is not added again and the file is not rewritten, but
            // the search below still runs.
            if (!history.contains(searchText)) {
                history.add(searchText);
                // list contents without the surrounding brackets
                String historyText = history.toString().substring(1, history.toString().length() - 1);
                // For example, history [shoes, bag] prints as "[shoes, bag]" and is saved as
                // "shoes, bag".
                presenter.saveHistory(this, historyText);
                // An adapter created here gets the same item click listener that showHistory
                // attaches.
                if (historyAdapter != null) {
                    // The adapter holds the same history list object, so a refresh is enough to
                    // show the added term.
                    historyAdapter.notifyDataSetChanged();
                } else {
                    historyAdapter = new HistoryAdapter(history, this);
                    historyList.setAdapter(historyAdapter);
                    historyAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            SearchResultActivity.start(SearchActivity.this, history.get(position), platform);
                        }
                    });
                }
            }
            // Runs for every non-empty term, whether or not it was already in the history.
            SearchResultActivity.start(this, searchText, platform);
        }
    }

    /**
     * Saving an empty string clears the stored text. Clearing the list that the adapter shares
     * then empties the screen.
     */
    public void clearHistory(View v) {
        //清空文件
        presenter.saveHistory(this, "");
        //清空集合
        history.clear();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHistory(List<String> strings) {
        // An empty result leaves the list as it is and creates no adapter; goSearch creates one on
        // the first new term.
        if (strings.size() > 0) {
            history.clear();
            history.addAll(strings);
            // A new adapter over the shared history list replaces any earlier one.
            historyAdapter = new HistoryAdapter(history, this);
            historyList.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The platform is read at click time, so a tab chosen after the list was built
                    // still applies.
                    String searchText = history.get(position);
                    SearchResultActivity.start(SearchActivity.this, searchText, platform);
                }
            });
        }
    }

    /**
     * showCurrentTab and hideCurrentTab act on whatever currentTab holds when called. The handlers
     * therefore hide before changing the index and show after it.
     */
    private void showCurrentTab() {
        indicators.get(currentTab).setVisibility(View.VISIBLE);
        tabs.get(currentTab).setTextColor(Color.parseColor("#ff657b"));
    }

    private void hideCurrentTab() {
        indicators.get(currentTab).setVisibility(View.INVISIBLE);
        tabs.get(currentTab).setTextColor(Color.parseColor("#222222"));
    }

    public void tb(View v) {
        // Tapping the tab that is already selected does nothing.
        if (currentTab != 0) {
            //淘宝
            platform = "淘宝";
            hideCurrentTab();
            currentTab = 0;
            showCurrentTab();
        }
    }

    public void jd(View v) {
        if (currentTab != 1) {
            //京东
            platform = "京东";
            hideCurrentTab();
            currentTab = 1;
            showCurrentTab();
        }
    }

    public void pdd(View v) {
        if (currentTab != 2) {
            //多多
            platform = "拼多多";
            hideCurrentTab();
            currentTab = 2;
            showCurrentTab();
        }
    }
}
