package com.pay.wst.wstshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.bean.Order;
import com.pay.wst.wstshopping.model.bean.OrderDetail;

import java.util.List;

/**
 * Orders: number, status, one line per ordered goods and the total; unpaid orders (status 1) ask to pay.
 */
public class OrderAdapter extends RowAdapter<Order> {
    private static final String[] STATUS = {"", "待付款", "待发货", "待收货", "待评价"};

    public OrderAdapter(List<Order> list, Context context) {
        super(list, context, R.layout.item_order, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLoadState(int state) {
        showLoadState(state);
    }

    @Override
    void bind(Holder holder, Order order, int position) {
        text(holder, R.id.order_no, "订单号：" + order.orderNo);
        text(holder, R.id.order_status, order.status > 0 && order.status < STATUS.length ? STATUS[order.status] : "");
        text(holder, R.id.order_time, order.createTime);
        text(holder, R.id.order_sum, "合计：¥" + order.sumPrice);
        holder.itemView.findViewById(R.id.order_pay).setVisibility(order.status == 1 ? View.VISIBLE : View.GONE);
        LinearLayout details = holder.itemView.findViewById(R.id.order_details);
        details.removeAllViews();
        if (order.orderDetails != null) {
            for (OrderDetail detail : order.orderDetails) {
                Holder line = new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, details, false));
                image(line, R.id.detail_image, detail.imageUrl);
                text(line, R.id.detail_name, detail.goodsName);
                text(line, R.id.detail_norms, detail.norms);
                text(line, R.id.detail_price, "¥" + detail.price);
                text(line, R.id.detail_num, "x" + detail.goodsNum);
                details.addView(line.itemView);
            }
        }
    }
}
