/*
 * Takes a service invite code, sends it to CheckServiceCodePresenter and waits for the
 * CheckServiceCodeView callbacks. On success it opens RegisterServiceActivity with the returned id
 * and parentId and closes itself, so going back from registration skips this screen. Failures show
 * a toast with the server's errMsg, or a network message when no error object came back.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.CheckServiceCodeContract.CheckServiceCodeView;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.CheckServiceCodePresenter;
import com.pay.wst.wstshopping.model.bean.CheckServiceCodeResult;
import com.pay.wst.wstshopping.model.bean.MyError;

/**
 * 服务商邀请码检测页
 * Package : com.pay.wst.wstshopping.ui
 */

public class CheckServiceInviteCodeActivity extends BaseMvpActivity<CheckServiceCodePresenter> implements CheckServiceCodeView {
    EditText codeEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckServiceInviteCodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_service_invite_code;
    }

    @Override
    protected void initPresenter() {
        presenter = new CheckServiceCodePresenter();
    }

    @Override
    public void initView() {
        codeEdit = findViewById(R.id.service_code_edit);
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
    public void onCheckSuccess(CheckServiceCodeResult data) {
        // id and parentId from the check result are passed on, in that order, to the registration
        // screen.
        RegisterServiceActivity.start(this, data.id, data.parentId);
        finish();
    }

    public void back(View view) {
        finish();
    }

    public void serviceNext(View view) {
        // The input is not trimmed, so only a completely empty field is refused; a code made only
        // of spaces is sent as typed.
        if (codeEdit.getText().toString().isEmpty()) {
            ToastUtil.showError("邀请码不能为空，请输入邀请码");
        } else {
            presenter.checkInviteCode(codeEdit.getText().toString());
        }
    }
}
