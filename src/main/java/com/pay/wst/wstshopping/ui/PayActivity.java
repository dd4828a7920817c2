/*
 * Pays for an existing order: start passes the amount and order number, initView shows the amount,
 * and goPay asks the presenter for payment info. The presenter answers through onPayInfo, which
 * starts the Alipay call whose outcome arrives in showPayResult, or through one of the error
 * callbacks. The pay button stays disabled for the whole round trip and every outcome callback
 * enables it again, so repeated taps cannot start a second request while one is pending.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.PayContract.PayView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.PayPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.AliPayResult;
import com.pay.wst.wstshopping.model.bean.MyError;

public class PayActivity extends BaseMvpActivity<PayPresenter> implements PayView {
    Button payButton;
    TextView moneyText;

    String orderNo = "";
    double money = 0;

    public static void start(Context context, double money, String orderNo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initPresenter() {
        this.presenter = new PayPresenter();
    }

    @Override
    public void initView() {
        payButton = findViewById(R.id.pay_btn);
        moneyText = findViewById(R.id.money_text);
        Intent intent = getIntent();
        // A missing "money" extra keeps the default of 0.
        this.money = intent.getDoubleExtra("money", this.money);
        this.orderNo = intent.getStringExtra("orderNo");
        moneyText.setText(String.valueOf(this.money));
    }


    /**
     * 显示支付结果
     *
     * @param aliPayResult
     */
    @Override
    public void showPayResult(AliPayResult aliPayResult) {
        payButton.setEnabled(true);
        String resultStatus = aliPayResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showInfo("支付成功");
            // On success the session's isServicePay flag is set to 1 before the screen closes; on
            // failure the screen stays open and the button is enabled for another try.
            UserSession.userInfo.isServicePay = 1;
            finish();
        } else {
            ToastUtil.showWarning("支付失败");
        }
    }

    @Override
    public void showError(MyError myError) {
        payButton.setEnabled(true);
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

    @Override
    public void showRequestError(MyError myError) {
        payButton.setEnabled(true);
        if (myError != null) {
            ToastUtil.showWarning(myError.errMsg);
        } else {
            ToastUtil.showWarning("网络请求失败");
        }
    }

    public void goPay(View view) {//处理支付
        this.presenter.getPayInfo(orderNo);
        payButton.setEnabled(false);
    }

    public void back(View view) {
        finish();
    }
}
