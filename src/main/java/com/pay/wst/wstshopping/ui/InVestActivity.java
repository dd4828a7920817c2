/*
 * Recharges the signed-in member's balance from a card number and card password. investMoney
 * checks both inputs and passes them with the session's memberId to the presenter; the outcome
 * arrives through showRechargeSuccess or showError.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.InVestContract;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.InVestPresenter;
import com.pay.wst.wstshopping.util.ToastUtil;

public class InVestActivity extends BaseMvpActivity<InVestPresenter> implements InVestContract.InVestView {

    public static void start(Context context) {
        Intent intent = new Intent(context, InVestActivity.class);
        context.startActivity(intent);
    }

    TextView cardNoView,cardPwdView;
    String cardNo,cardPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_in_vest;
    }

    @Override
    public void initView() {
        cardNoView = findViewById(R.id.card_no);
        cardPwdView = findViewById(R.id.card_pwd);
    }

    @Override
    protected void initPresenter() {
        presenter = new InVestPresenter();
    }

    //充值成功的回调
    @Override
    public void showRechargeSuccess(UserInfo data) {
        // The returned user info replaces the session copy, so other screens read the new balance.
        UserSession.userInfo = data;
        ToastUtil.showSuccess("充值成功，账户余额"+data.balance);
    }

    //显示错误
    @Override
    public void showError(MyError error) {
        if (error!=null){
            ToastUtil.showToast(error.errMsg);
        }else {
            ToastUtil.showToast("网络请求失败");
        }
    }

    //卡密充值
    public void investMoney(View view){
        cardNo = cardNoView.getText().toString();
        cardPwd = cardPwdView.getText().toString();
        // If either field is empty both are cleared and no request is made.
        if (cardNo==null||cardPwd==null||cardNo.isEmpty()||cardPwd.isEmpty()){
            ToastUtil.showToast("账户名或者密码不能为空");
            cardNoView.setText("");
            cardPwdView.setText("");
        }else {
            // Reads memberId from UserSession.userInfo, so a user must be signed in before this
            // runs.
            presenter.recharge(cardNo,cardPwd, UserSession.userInfo.memberId);
        }

    }

    //返回按钮
    public void back(View view){
        finish();
    }
}
