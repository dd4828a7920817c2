/*
 * Withdrawal screen that shows a balance and the payee account for one of two account types, then
 * sends a withdrawal request through the presenter. The balance and account type arrive as intent
 * extras, and the exchange rate is requested from the presenter when the views are set up.
 * sureGetMoney validates the typed amount and stores it in withdrawAmount before calling the
 * presenter. onWithdrawResult later subtracts that same stored amount from the shown balance, so
 * the two methods share that field.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.GetMoneyContract;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.GetMoneyPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;

public class GetMoneyActivity extends BaseMvpActivity<GetMoneyPresenter> implements GetMoneyContract.GetMoneyView {
    TextView totalMoneyText;
    TextView accTypeText;
    TextView accNoText;
    EditText accMoneyInput;
    TextView rateText;
    double totalMoney = 0;
    String accType ="";
    double withdrawAmount= 0;

    /**
     * The extra keys "totalMoney" and "accType" must match the keys initView reads back.
     */
    public static void start(Context context, double totalMoney, String accType) {
        Intent intent = new Intent(context, GetMoneyActivity.class);
        intent.putExtra("totalMoney",totalMoney);
        intent.putExtra("accType",accType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_money;
    }


    @Override
    protected void initPresenter() {
        presenter = new GetMoneyPresenter();
    }

    @Override
    public void initView() {
        accTypeText = findViewById(R.id.acc_type_text);
        accNoText = findViewById(R.id.acc_no_text);
        totalMoneyText = findViewById(R.id.total_money_text);
        accMoneyInput = findViewById(R.id.acc_money_text);
        rateText = findViewById(R.id.rate_text);
        Intent intent = getIntent();
        // If the extra is missing, the balance falls back to 0, and then any positive amount is
        // rejected as too large.
        totalMoney = intent.getDoubleExtra("totalMoney",0);
        accType = intent.getStringExtra("accType");
        presenter.loadRate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account number is read from UserSession on every resume, so a number changed there
        // while another screen was open, such as the one opened by modifyAccount, is shown on
        // return.
        totalMoneyText.setText(String.valueOf(totalMoney));
        // Only the exact value "aliPay" selects the first account; every other value shows the
        // second account.
        if(accType.equals("aliPay")){
            accTypeText.setText("支付宝");
            accNoText.setText(UserSession.userInfo.aliPayNo);
        }else{
            accTypeText.setText("微信");
            accNoText.setText(UserSession.userInfo.wxPayNo);
        }
    }

    @Override
    public void onWithdrawResult(Boolean result) {
        if(result) {
            ToastUtil.showSuccess("提现成功");
            // Subtracts the amount stored by the most recent sureGetMoney call, for example 100
            // minus 30 shows 70.
            totalMoney = AppUtils.subtract(totalMoney,withdrawAmount);
            totalMoneyText.setText(String.valueOf(totalMoney));
        }
    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void setRate(String rate) {
        rateText.setText(String.valueOf(rate));
    }

    @Override
    public void onErrorIgnored(MyError error) {

    }

    public void getMoneyBack(View view){
        finish();
    }

    public void sureGetMoney(View view){
        String accMoney = accMoneyInput.getText().toString().trim();
        if(accMoney.isEmpty()){
            ToastUtil.showError("提现金额不能为空");
            return;
        }
        // Accepts an optional minus sign, then digits, an optional dot and more digits: "12" and
        // "12." pass, ".5" and "1,2" fail.
        if(!accMoney.matches("-?[0-9]+\\.?[0-9]*")){
            ToastUtil.showError("请输入数字");
            return;
        }
        withdrawAmount = Double.parseDouble(accMoney);
        // An amount equal to the balance is allowed; only a strictly larger amount is refused.
        if(withdrawAmount > totalMoney){
            ToastUtil.showError("提现金额不能超过最大值");
            return;
        }
        // The payee number is chosen by the same "aliPay" test as in onResume, so the account
        // shown is the one sent.
        if(accType.equals("aliPay")) {
            presenter.withdraw(UserSession.userInfo.memberId, withdrawAmount, UserSession.userInfo.aliPayNo, accType);
        }else{
            presenter.withdraw(UserSession.userInfo.memberId, withdrawAmount, UserSession.userInfo.wxPayNo, accType);
        }
    }

    public void modifyAccount(View view){
        BindPayeeAccActivity.start(this);
    }
}
