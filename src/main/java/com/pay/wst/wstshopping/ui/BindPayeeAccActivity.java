/*
 * Lets the signed-in member bind a WeChat account, an Alipay account or both, confirmed by an SMS
 * code, through BindPayeePresenter. The code is sent to the session user's userName. When
 * onCodeSent arrives, a 120-second countdown label takes the place of the get-code button. Results
 * come back through the BindPayeeView callbacks: on success the returned UserInfo replaces the
 * session user and the screen closes, and on failure a toast shows the server's errMsg or a
 * generic network message.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.BindPayeeContract.BindPayeeView;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.BindPayeePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;

public class BindPayeeAccActivity extends BaseMvpActivity<BindPayeePresenter> implements BindPayeeView {
    EditText wxPayText;
    EditText aliPayText;
    TextView getCodeButton;
    TextView countDownText;
    EditText codeText;

    /**
     * Filled from the trimmed inputs on each bindClick, so they hold what was last submitted.
     */
    String wxPayAccount;
    String aliPayAccount;
    CountDownTimer countDownTimer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPayeeAccActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_payee_acc;
    }

    @Override
    protected void initPresenter() {
        presenter = new BindPayeePresenter();
    }

    @Override
    public void initView() {
        wxPayText = findViewById(R.id.wx_pay_text);
        aliPayText = findViewById(R.id.ali_pay_text);
        getCodeButton = findViewById(R.id.register_get_code);
        countDownText = findViewById(R.id.register_count_down);
        codeText = findViewById(R.id.register_code_text);
    }

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // The shared session user is replaced before finish(), so the account data read from
        // UserSession after this point is the freshly bound one.
        UserSession.userInfo = userInfo;
        ToastUtil.showSuccess("绑卡成功");
        finish();
    }

    @Override
    public void showBindError(MyError error) {
        // A null error means the request itself failed with no server reply, so a fixed network
        // message is shown in place of errMsg.
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on while the screen is away, so it ends and brings back the get-code
        // button; it is cancelled when the screen is destroyed, and the field is nulled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCodeSent(Boolean sendResult) {
        //验证码发送成功
        if (countDownTimer != null) {
            // Any timer still running is cancelled first. Otherwise two timers would both write
            // the label, and the older one's onFinish could bring the button back while the newer
            // countdown is still going.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        //开始倒计时
        countDownTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(String.valueOf(millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                // Swaps the views back so a new code can be requested.
                getCodeButton.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showCodeError(MyError error) {
        // Same handling as showBindError: errMsg when the server replied, a generic message when
        // error is null.
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    public void bindPayNoBack(View view) {
        finish();
    }

    public void bindClick(View view) {
        wxPayAccount = wxPayText.getText().toString().trim();
        aliPayAccount = aliPayText.getText().toString().trim();
        String codeString = codeText.getText().toString().trim();
        // The code is checked first, then at least one account. For example, an empty WeChat field
        // with a filled Alipay field passes, and "" is sent as the WeChat account.
        if (codeString.isEmpty()) {
            ToastUtil.showError("验证码不能为空");
        } else if (wxPayAccount.isEmpty() && aliPayAccount.isEmpty()) {
            ToastUtil.showError("微信或支付宝不能都为空");
        } else {
            // The member id comes from UserSession.userInfo, so a session user must be present.
            // Argument order is Alipay first, then WeChat, then the code.
            presenter.bindPayeeAccount(UserSession.userInfo.memberId, aliPayAccount, wxPayAccount, codeString);
        }
    }

    public void getVerificationCode(View view) {
        // Nothing typed on this screen picks the phone. The code goes to the session user's
        // userName, which must pass AppUtils.isPhoneNumber with 11 as the second argument before
        // any request is made.
        String phoneNumber = UserSession.userInfo.userName;
        if (AppUtils.isPhoneNumber(phoneNumber, 11)) {
            //请求验证码
            presenter.getVerificationCode(phoneNumber);
        } else {
            ToastUtil.showError("您输入的手机号有误");
        }
    }
}
