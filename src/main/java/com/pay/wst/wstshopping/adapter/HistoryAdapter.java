package com.pay.wst.wstshopping.adapter;

import android.content.Context;

import com.pay.wst.wstshopping.R;

import java.util.List;

/**
 * Search history terms, shown as tags.
 */
public class HistoryAdapter extends RowAdapter<String> {

    public HistoryAdapter(List<String> list, Context context) {
        super(list, context, R.layout.item_history, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    void bind(Holder holder, String term, int position) {
        text(holder, R.id.history_text, term);
    }
}
