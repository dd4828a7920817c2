/*
 * Confirms payment for a new order: start carries the product list, delivery details, total and
 * pick-up flag as string extras, and surePay posts them as an order. requestPay takes an order
 * number and asks for payment info; onPayInfo then starts the Alipay call, and showPayResult
 * handles its outcome. Success opens the order list on status 2 and closes this screen; failure
 * opens it on status 1 and leaves this screen in the back stack. Order, request and general errors
 * all show the server message, or a generic network warning when the error is null.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.PayChooseContract.PayChooseView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.PayChoosePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;

/**
 * Describe:支付选择Activity
 */
public class PayChooseActivity extends BaseMvpActivity<PayChoosePresenter> implements PayChooseView {
    TextView moneyText;
    LinearLayout moneyLayout;
    LinearLayout alipayLayout;
    String products = "";
    String address = "";
    String tel = "";
    String customerName = "";
    String sumPrice = "";
    String isPick = "";

    /**
     * Every value is passed as a String, sumPrice and isPick included, and initView reads each
     * back under the same key.
     */
    public static void start(Context context, String products, String address, String tel, String name, String sumPrice, String isPick) {
        Intent intent = new Intent(context, PayChooseActivity.class);
        intent.putExtra("products", products);
        intent.putExtra("address", address);
        intent.putExtra("tel", tel);
        intent.putExtra("name", name);
        intent.putExtra("sumPrice", sumPrice);
        intent.putExtra("isPick", isPick);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_choose;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new PayChoosePresenter();
    }

    @Override
    public void initView() {
        this.products = getIntent().getStringExtra("products");
        this.address = getIntent().getStringExtra("address");
        this.tel = getIntent().getStringExtra("tel");
        this.customerName = getIntent().getStringExtra("name");
        this.sumPrice = getIntent().getStringExtra("sumPrice");
        this.isPick = getIntent().getStringExtra("isPick");
        this.moneyText = findViewById(R.id.pay_choose_money);
        this.alipayLayout = findViewById(R.id.zhifubao_pay_layout);
        this.moneyLayout = findViewById(R.id.money_layout);

        // The total is shown exactly as the caller formatted it; no arithmetic is done on it here.
        this.moneyText.setText(this.sumPrice);
    }

    @Override
    public void showError(MyError myError) {
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    /**
     * 展示支付成功与否
     */
    @Override
    public void showPayResult(AliPayResult aliPayResult) {
        String resultStatus = aliPayResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showInfo("支付成功");
            // Uses the same statuses that OrderActivity switches to after its own payments: 2 on
            // success, 1 on failure.
            OrderActivity.start(this, 2);
            finish();
        } else {
            ToastUtil.showWarning("支付失败");
            OrderActivity.start(this, 1);
        }
    }

    /**
     * 展示订单错误信息
     *
     * @param myError
     */
    @Override
    public void showOrderError(MyError myError) {
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    @Override
    public void onPayInfo(String orderInfo) {
        this.presenter.aliPay(this, orderInfo);
    }

    /**
     * 展示请求错误信息
     *
     * @param myError
     */
    @Override
    public void showRequestError(MyError myError) {
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    @Override
    public void requestPay(String orderNo) {//处理支付
        this.presenter.getPayInfo(orderNo);
    }

    public void back(View view) {
        finish();
    }

    public void surePay(View view) {
        // The remark is fixed text and the fourth argument is always 1; the other values are the
        // extras that initView read.
        presenter.postOrder(products, UserSession.userInfo.memberId, "备注", 1, address, tel, customerName, isPick);
    }
}
