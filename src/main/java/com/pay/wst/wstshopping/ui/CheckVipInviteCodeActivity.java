/*
 * Checks a member invite code through CheckVipCodePresenter before registration. On success it
 * opens RegisterVipActivity with the serviceId and memberId from the result and then finishes, so
 * back from registration does not return here. Errors show a toast with the server's errMsg, or a
 * network message when the error is null.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.CheckVipCodeContract.CheckVipCodeView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.CheckVipCodePresenter;
import com.pay.wst.wstshopping.model.bean.CheckVipCodeResult;
import com.pay.wst.wstshopping.model.bean.MyError;

/**
 * 验证会员邀请码
 */
public class CheckVipInviteCodeActivity extends BaseMvpActivity<CheckVipCodePresenter> implements CheckVipCodeView {
    EditText codeEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckVipInviteCodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_invite_code;
    }

    @Override
    protected void initPresenter() {
        presenter = new CheckVipCodePresenter();
    }

    @Override
    public void initView() {
        codeEdit = findViewById(R.id.invite_code_edit);
    }

    public void next(View view) {
        // Only an empty field is refused. The text is sent untrimmed, so surrounding spaces reach
        // the presenter.
        if (codeEdit.getText().toString().isEmpty()) {
            ToastUtil.showError("邀请码不能为空，请输入邀请码");
        } else {
            presenter.checkInviteCode(codeEdit.getText().toString());
        }
    }

    @Override
    public void onCheckSuccess(CheckVipCodeResult data) {
        // serviceId is passed first and memberId second, the order RegisterVipActivity.start
        // receives them in.
        RegisterVipActivity.start(this, data.serviceId, data.memberId);
        finish();
    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.showError(error.errMsg);
        } else {
            ToastUtil.showError("网络请求失败");
        }
    }

    public void back(View view) {
        finish();
    }
}
