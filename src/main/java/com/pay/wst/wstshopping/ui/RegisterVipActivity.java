/*
 * Sign-up screen that takes a phone number, SMS code, password and nickname. getVerificationCode
 * asks the presenter to send a code. When the send succeeds, showVerificationCodeSent starts a
 * two-minute countdown that hides the send button until it ends. register checks the fields and
 * passes them to the presenter with vipType and the serviceId and memberId extras. On success it
 * opens the login screen and closes itself. The countDownTimer field keeps at most one timer
 * running, and agreementDialog tracks the agreement dialog that can tick the agreement box.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.RegisterVipContract;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.RegisterVipPresenter;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.ui.dialog.AgreementDialog;

public class RegisterVipActivity extends BaseMvpActivity<RegisterVipPresenter> implements RegisterVipContract.IView {
    EditText phoneEdit;
    EditText codeEdit;
    EditText pwdEdit;
    EditText nickNameEdit;
    EditText hasUserLoginText;
    CheckBox agreeCheckBox;
    TextView getCodeView;
    TextView countDownView;
    String phone = "";
    String code = "";
    String pwd = "";
    String nickName = "";
    /**
     * Stays 0; nothing in this class changes it before it is passed to register.
     */
    int vipType = 0;
    /**
     * The one active countdown, or null when none is running.
     */
    CountDownTimer countDownTimer;
    String serviceId = "";
    String memberId = "";
    private AgreementDialog agreementDialog;

    public static void start(Context context, String serviceId, String memberId) {
        Intent intent = new Intent(context, RegisterVipActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterVipPresenter();
    }

    /**
     * Cancels the countdown so it stops updating views once the screen is destroyed. It runs on
     * while the screen is away, so its end still brings back the send button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.register_tel_text);
        codeEdit = findViewById(R.id.register_code_text);
        pwdEdit = findViewById(R.id.register_pwd_text);
        hasUserLoginText = findViewById(R.id.has_user_login);
        nickNameEdit = findViewById(R.id.register_nick_name_text);
        // Making this field non-focusable keeps it from taking input focus or opening the
        // keyboard.
        hasUserLoginText.setFocusable(false);
        getCodeView = findViewById(R.id.register_get_code);
        countDownView = findViewById(R.id.register_count_down);
        agreeCheckBox = findViewById(R.id.agree_checkbox);

        Intent intent = getIntent();
        serviceId = intent.getStringExtra("serviceId");
        memberId = intent.getStringExtra("memberId");
    }

    @Override
    public void showRegisterSuccess(Boolean aBoolean) {
        // Finishing after starting login means back does not return to the filled-in form.
        LoginActivity.start(this);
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

    @Override
    public void showVerificationCodeSent(Boolean aBoolean) {
        // A second successful send cancels the earlier timer first, so two timers never write to
        // the same countdown view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeView.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
        // Runs for 120000 ms and ticks every 1000 ms. onTick shows whole seconds left, so 119500
        // ms becomes "119s".
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the send button comes back so another code can be
                // requested.
                getCodeView.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showCodeError(MyError error) {
        if (error != null) {
            ToastUtil.showToast(error.errMsg);
        } else {
            ToastUtil.showToast("网络请求失败");
        }
    }

    /**
     * The trimmed phone is kept in the phone field, and a code is requested only for an 11-digit
     * number that passes AppUtils.isPhoneNumber.
     */
    public void getVerificationCode(View v) {
        phone = phoneEdit.getText().toString().trim();
        if (AppUtils.isPhoneNumber(phone, 11)) {
            presenter.getVerificationCode(phone);
        } else {
            ToastUtil.showToast("您输入的手机号有误");
        }
    }

    public void read(View v) {
    }

    public void register(View v) {
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        pwd = pwdEdit.getText().toString().trim();
        nickName = nickNameEdit.getText().toString().trim();
        // Checks run in this order: agreement, then phone format, then empty code, password or
        // nickname. Only the first failure is reported.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请阅读并同意协议");
        } else {
            if (AppUtils.isPhoneNumber(phone, 11)) {
                // A single toast covers all three empty-field cases, so it does not say which
                // field is missing.
                if (code.isEmpty() || pwd.isEmpty() || nickName.isEmpty()) {
                    ToastUtil.showToast("昵称/密码/验证码不能为空");
                } else {
                    presenter.register(phone, pwd, code, nickName, vipType, memberId, serviceId);
                }
            } else {
                ToastUtil.showToast("您输入的手机号有误");
            }

        }
    }

    public void hasUserLogin(View v) {
        LoginActivity.start(this);
    }

    public void back(View v) {
        finish();
    }

    private void toggleAgreementDialog() {
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        } else {
            agreementDialog = new AgreementDialog(this, R.style.MyDialog);
            agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    agreementDialog.dismiss();
                    agreementDialog = null;
                    agreeCheckBox.setChecked(true);
                }
            });
            agreementDialog.show();
        }
    }

    public void showAgree(View v) {
        toggleAgreementDialog();
    }
}
