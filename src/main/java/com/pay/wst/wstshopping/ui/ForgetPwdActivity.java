/*
 * Resets a forgotten password using a verification code sent to the phone. getCode checks the
 * trimmed phone number and asks the presenter for a code, and onCodeSent swaps the get-code button
 * for a 120-second countdown that restores the button when it ends. forget checks the phone, code
 * and new password and asks for the reset; on success it opens the login screen and closes this
 * one. Both error callbacks show the server message, or a generic network-failure text when there
 * is none.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.ForgetPwdContract.ForgetPwdView;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.ForgetPwdPresenter;
import com.pay.wst.wstshopping.model.bean.MyError;

public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdPresenter> implements ForgetPwdView {

    TextView getCodeButton;
    TextView countDownText;

    EditText telEdit;
    EditText codeEdit;
    EditText pwdEdit;

    String tel = "";
    String code = "";
    String newPwd = "";

    CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initPresenter() {
        presenter = new ForgetPwdPresenter();
    }

    @Override
    public void initView() {

        telEdit = findViewById(R.id.forget_tel_text);
        codeEdit = findViewById(R.id.forget_code_text);
        pwdEdit = findViewById(R.id.forget_pwd_text);
        getCodeButton = findViewById(R.id.forget_get_code);
        countDownText = findViewById(R.id.forget_count_down);

    }

    @Override
    public void onForgetSuccess(Boolean isReset) {

        LoginActivity.start(ForgetPwdActivity.this);
        finish();
    }

    @Override
    public void onForgetError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    public void onCodeSent(Boolean isSend) {

        // Cancels any earlier countdown first so two timers never write to the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        getCodeButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);

        // Ticks every second for two minutes; integer division shows whole seconds, so 59400 ms
        // left reads "59s".
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getCodeButton.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onCodeError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks on a destroyed screen. onFinish does not run after cancel, so the
        // countdown runs on while the screen is away and its end brings back the get-code button.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void forgetBack(View view) {
        finish();
    }

    public void getCode(View view) {
        // Trimmed first, so surrounding spaces do not count toward the 11 checked by
        // AppUtils.isPhoneNumber.
        tel = telEdit.getText().toString().trim();
        if (AppUtils.isPhoneNumber(tel, 11)) {
            presenter.sendCode(tel);
        } else {
            ToastUtil.showError("您输入的手机号有误");
        }

    }

    public void forget(View view) {
        tel = telEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        newPwd = pwdEdit.getText().toString().trim();
        // The phone is checked first. The code and password must then both be non-empty after
        // trimming, so input made only of spaces counts as empty.
        if (AppUtils.isPhoneNumber(tel, 11)) {
            if (!code.isEmpty() && !newPwd.isEmpty()) {
                presenter.resetPassword(tel, newPwd, code);
            } else {
                ToastUtil.showError("昵称/密码/验证码不能为空");
            }
        } else {
            ToastUtil.showError("您输入的手机号有误");
        }
    }
}
