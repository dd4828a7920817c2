/*
 * Reads and writes the search history in the "search" preferences under HISTORY.
 */
package com.pay.wst.wstshopping.presenter;

import android.content.Context;

import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.contract.SearchContract;

import java.util.ArrayList;
import java.util.Arrays;

/** Search history kept on the device as one ", "-joined string. */
public class SearchPresenter extends BasePresenter<SearchContract.IView> {
    public void readHistory(Context context) {
        String history = context.getSharedPreferences("search", Context.MODE_PRIVATE).getString("HISTORY", "");
        // An empty string would split into one empty entry, so it maps to an empty list instead.
        // For example, "shoes, bag" gives [shoes, bag]. The ArrayList copy lets the View add or
        // remove entries, which the fixed-size Arrays.asList list would not allow.
        view.showHistory(history.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(history.split(", "))));
    }

    public void saveHistory(Context context, String history) {
        context.getSharedPreferences("search", Context.MODE_PRIVATE).edit().putString("HISTORY", history).apply();
    }
}
