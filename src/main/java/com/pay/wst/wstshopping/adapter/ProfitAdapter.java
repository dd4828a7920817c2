package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.view.View;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.FriendInfo;

import java.util.List;

/**
 * Friends' profits: a summary row that toggles its detail part (FriendInfo.isDetailOpen) and a call button.
 */
public class ProfitAdapter extends RowAdapter<FriendInfo> {
    private OnItemToggleListener toggleListener;
    private OnCallListener callListener;

    public interface OnItemToggleListener {
        void onToggle(View view, int position);
    }

    public interface OnCallListener {
        void onCall(View view, int position);
    }

    public ProfitAdapter(List<FriendInfo> list, Context context) {
        super(list, context, R.layout.item_profit, true);
    }

    public void setOnItemToggleListener(OnItemToggleListener listener) {
        toggleListener = listener;
    }

    public void setOnCallListener(OnCallListener listener) {
        callListener = listener;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void onItemClicked(View view, int position) {
        if (toggleListener != null) {
            toggleListener.onToggle(view, position);
        }
    }

    @Override
    void bind(final Holder holder, FriendInfo friend, int position) {
        text(holder, R.id.profit_tel, friend.tel);
        text(holder, R.id.profit_total, "累计收益 ¥" + friend.totalProfit);
        text(holder, R.id.profit_toggle, friend.isDetailOpen ? "收起" : "展开");
        holder.itemView.findViewById(R.id.profit_detail).setVisibility(friend.isDetailOpen ? View.VISIBLE : View.GONE);
        text(holder, R.id.profit_today, "今日收益：¥" + friend.todayProfit);
        text(holder, R.id.profit_month, "本月收益：¥" + friend.monthProfit);
        text(holder, R.id.profit_last_month, "上月收益：¥" + friend.lastMonthProfit);
        text(holder, R.id.profit_last_settle, "上月结算：¥" + friend.lastMonthJieSuan);
        holder.itemView.findViewById(R.id.profit_call).setOnClickListener(v -> {
            if (callListener != null) callListener.onCall(v, holder.getAdapterPosition());
        });
    }
}
