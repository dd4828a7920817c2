package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Goods;

import java.util.List;

/**
 * Shared base of the list adapters: one item layout per row and, when footer is on, a last row
 * telling the load-more state (2: more rows were appended, 3: nothing more).
 */
abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {
    private static final int TYPE_FOOTER = 1;

    final List<T> list;
    final Context context;
    private final int layoutId;
    private final boolean footer;
    private int loadState = 2;
    OnItemClickListener itemClickListener;

    RowAdapter(List<T> list, Context context, int layoutId, boolean footer) {
        this.list = list;
        this.context = context;
        this.layoutId = layoutId;
        this.footer = footer;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** Fills one item row. */
    abstract void bind(Holder holder, T item, int position);

    void onItemClicked(View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    void showLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return footer ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return footer && position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_FOOTER ? R.layout.item_footer : layoutId, parent, false);
        final Holder holder = new Holder(view);
        if (viewType != TYPE_FOOTER) {
            view.setOnClickListener(v -> onItemClicked(v, holder.getAdapterPosition()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            text(holder, R.id.footer_text, loadState == 3 ? "没有更多了" : "上拉加载更多");
        } else {
            bind(holder, list.get(position), position);
        }
    }

    /** The footer spans a whole row in a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (footer && manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    static void text(Holder holder, int id, CharSequence text) {
        ((TextView) holder.itemView.findViewById(id)).setText(text);
    }

    void image(Holder holder, int id, String url) {
        Glide.with(context).load(url).into((ImageView) holder.itemView.findViewById(id));
    }

    /** Picture, title, price and coupon of a goods row; the layouts share these ids. */
    void bindGoods(Holder holder, Goods goods) {
        image(holder, R.id.goods_image, goods.imageUrl);
        text(holder, R.id.goods_title, goods.title);
        text(holder, R.id.goods_price, "¥" + goods.nowPrice);
        TextView coupon = holder.itemView.findViewById(R.id.goods_coupon);
        coupon.setText("券 ¥" + goods.coupon);
        coupon.setVisibility(goods.coupon > 0 ? View.VISIBLE : View.GONE);
    }
}
