/*
 * Signs a user in with a phone number and password and offers links to registration, password
 * reset and the user agreement. initView fills both inputs from the "userInfo" shared preferences;
 * userLogin checks the agreement box, empty fields and the phone format before calling the
 * presenter. On success the returned user is stored in UserSession and the screen closes.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.contract.LoginContract;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.presenter.LoginPresenter;
import com.pay.wst.wstshopping.ui.dialog.AgreementDialog;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.LoginView {

    EditText accountInput;
    EditText passwordInput;
    CheckBox agreeCheckBox;

    private AgreementDialog agreementDialog;

    String account, password;

    private SharedPreferences prefs;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        accountInput = findViewById(R.id.user_id);
        passwordInput = findViewById(R.id.user_password);
        agreeCheckBox = findViewById(R.id.agree_checkbox);

        // Missing keys give empty strings, so on a fresh install both fields start blank.
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String name = prefs.getString("USER_NAME", "");
        String password = prefs.getString("PASSWORD", "");
        accountInput.setText(name);
        passwordInput.setText(password);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

        // The name, password and full user info all go into the static UserSession fields that
        // other screens read, such as the memberId used for recharging.
        UserSession.userName = userInfo.userName;
        UserSession.password = userInfo.password;
        UserSession.userInfo = userInfo;

        finish();

    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.showToast(error.errMsg);
        } else {
            ToastUtil.showToast("网络请求失败");
        }
    }

    public void goToRegister(View view) {
        //进入注册界面
        CheckVipInviteCodeActivity.start(this);
    }


    public void forgetpwd(View view) {
        ForgetPwdActivity.start(this);
    }


    public void userLogin(View view) {

        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        // The agreement box is checked first, so an unticked box stops the login even when the
        // fields are filled.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请阅读用户协议，并勾选");
            return;
        }

        // Empty input clears both fields; the phone check only runs when both have text.
        if (account == null || password == null || account.isEmpty() || password.isEmpty()) {

            ToastUtil.showToast("账户名或者密码不能为空");
            accountInput.setText("");
            passwordInput.setText("");
        } else {
            // The account must pass AppUtils.isPhoneNumber with a length of 11 before any request
            // is sent.
            if (!AppUtils.isPhoneNumber(account, 11)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            presenter.login(this, account, password);
        }

    }

    public void loginFromSms(View view) {
    }

    public void loginBack(View view) {
        finish();
    }

    public void loginForWx(View view) {
        ToastUtil.showToast("暂未开发");
    }


    public void showAgree(View view) {
        toggleAgreementDialog();
    }


    /**
     * 阅读用户协议
     */
    private void toggleAgreementDialog() {
        // Tapping the agreement link a second time closes an open dialog; otherwise a new dialog
        // is created and shown.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        } else {
            agreementDialog = new AgreementDialog(this, R.style.MyDialog);
            agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    // Agreeing closes the dialog, drops the reference so the next tap opens a
                    // fresh one, and ticks the checkbox that userLogin requires.
                    agreementDialog.dismiss();
                    agreementDialog = null;
                    agreeCheckBox.setChecked(true);
                }
            });
            agreementDialog.show();
        }
    }


}
