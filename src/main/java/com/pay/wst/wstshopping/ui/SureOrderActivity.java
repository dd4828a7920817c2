/*
 * Confirms an order before payment. initView reads the sku, quantity, cart flag and total from the
 * intent, then asks SureOrderPresenter for the goods lines and default address, which
 * showOrderInfo renders. The address and delivery way can be changed afterwards through
 * onActivityResult. submit passes the chosen values on to PayChooseActivity. name, tel and address
 * are shared by showOrderInfo, onActivityResult and submit, and submit will not go on while tel is
 * empty.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.SureOrderContract;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.OrderDetail;
import com.pay.wst.wstshopping.model.bean.PayOrderInfo;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.SureOrderPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

/**
 * Order confirmation: the goods and total, the delivery way (ChooseGetWayActivity, request 990)
 * and the address (MyAddressActivity, request 999); both answer with result code 998.
 */
public class SureOrderActivity extends BaseMvpActivity<SureOrderPresenter> implements SureOrderContract.SureOrderView {
    TextView nameTelText;
    TextView addressText;
    TextView wayText;
    LinearLayout goodsLayout;
    /**
     * Passed unchanged to beforePay and into the products string that submit builds.
     */
    String skuId = "";
    int quantity = 1;
    /**
     * Shown as the total and sent on as text, so it prints as a Java double; for example, 99
     * becomes "99.0".
     */
    double totalPrice;
    /**
     * These stay empty until an address arrives, either from the server or from the address
     * screen. submit checks tel to tell whether one has.
     */
    String name = "";
    String tel = "";
    String address = "";
    /**
     * 0 picks the goods up (自提), 1 has them sent (发货), as ChooseGetWayActivity answers.
     */
    int way = 0;

    /**
     * isCart tells an order from the cart (type 1) from buying at once (type 0).
     */
    public static void start(Context context, String skuId, int quantity, boolean isCart, double totalPrice) {
        Intent intent = new Intent(context, SureOrderActivity.class);
        intent.putExtra("skuId", skuId);
        intent.putExtra("quantity", quantity);
        intent.putExtra("isCart", isCart);
        intent.putExtra("totalPrice", totalPrice);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initPresenter() {
        presenter = new SureOrderPresenter();
    }

    @Override
    public void initView() {
        skuId = getIntent().getStringExtra("skuId");
        quantity = getIntent().getIntExtra("quantity", 1);
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        nameTelText = findViewById(R.id.sure_name_tel);
        addressText = findViewById(R.id.sure_address);
        wayText = findViewById(R.id.sure_way);
        goodsLayout = findViewById(R.id.sure_goods_layout);
        ((TextView) findViewById(R.id.sure_total)).setText("合计：¥" + totalPrice);
        // type is 1 for a cart order and 0 otherwise. memberId must be numeric, because the
        // presenter parses it as a long.
        presenter.beforePay(UserSession.userInfo.memberId, getIntent().getBooleanExtra("isCart", false) ? 1 : 0, quantity, skuId);
    }

    @Override
    public void showOrderInfo(PayOrderInfo info) {
        // The default address may be missing. In that case the fields stay empty and submit asks
        // the user to pick an address.
        if (info.address != null)
            showAddress(info.address.name, info.address.tel, info.address.address_pre + info.address.address);
        // Each goods line becomes one inflated row added under goodsLayout.
        if (info.orders != null) {
            for (OrderDetail detail : info.orders) {
                // goodsLayout is passed for layout params only (attach false), and addView then
                // attaches the row.
                View line = LayoutInflater.from(this).inflate(R.layout.item_order_detail, goodsLayout, false);
                Glide.with(this).load(detail.imageUrl).into((ImageView) line.findViewById(R.id.detail_image));
                ((TextView) line.findViewById(R.id.detail_name)).setText(detail.goodsName);
                ((TextView) line.findViewById(R.id.detail_price)).setText("¥" + detail.price);
                ((TextView) line.findViewById(R.id.detail_num)).setText("x" + detail.goodsNum);
                goodsLayout.addView(line);
            }
        }
    }

    @Override
    public void showError(MyError error) {
        if (error != null)
            ToastUtil.showWarning(error.errMsg);
        else
            ToastUtil.showWarning("网络请求失败");
    }

    private void showAddress(String name, String tel, String address) {
        this.name = name;
        this.tel = tel;
        this.address = address;
        nameTelText.setText(name + "  " + tel);
        addressText.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than 998, or results without data, are ignored. This includes leaving
        // either screen with back.
        if (resultCode != 998 || data == null)
            return;
        if (requestCode == 990) {
            // A missing extra counts as 0, which is pick-up.
            way = data.getIntExtra("chooseWay", 0);
            wayText.setText(way == 0 ? "自提" : "发货");
        } else if (requestCode == 999) {
            // address_pre and address are joined as in showOrderInfo. A missing extra would print
            // as "null" in the text.
            showAddress(data.getStringExtra("name"), data.getStringExtra("tel"),
                    data.getStringExtra("address_pre") + data.getStringExtra("address"));
        }
    }

    public void chooseAddress(View view) {
        MyAddressActivity.start(this);
    }

    public void chooseWay(View view) {
        ChooseGetWayActivity.start(this);
    }

    /**
     * The products go as "skuId:quantity", as the order endpoints read them.
     */
    public void submit(View view) {
        // tel is set together with name and address in showAddress, so an empty tel means no
        // address has been chosen.
        if (tel.isEmpty()) {
            ToastUtil.showWarning("请选择收货地址");
            return;
        }
        // way is inverted for PayChooseActivity: pick-up (0) is sent as "1" and delivery (1) as
        // "0". For example, skuId 123, quantity 2 and pick-up give products "123:2" and "1".
        PayChooseActivity.start(this, skuId + ":" + quantity, address, tel, name, String.valueOf(totalPrice), way == 0 ? "1" : "0");
    }

    public void back(View view) {
        finish();
    }
}
