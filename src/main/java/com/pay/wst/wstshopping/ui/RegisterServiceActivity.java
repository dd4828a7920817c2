/*
 * Collects a nickname, phone, ID card number and delivery address for a service registration and
 * checks each one locally. It then sends them to the presenter along with the centerId and
 * parentId extras and the session member id. On success it hands the returned amount and order
 * number to PayActivity. The agreement box must be ticked before anything is sent. The agreement
 * dialog can tick it through its agree callback, and the phone field starts with the session user
 * name.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.RegisterServiceContract;
import com.pay.wst.wstshopping.util.AppUtils;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.RegisterServicePresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.RegisterServiceInfo;
import com.pay.wst.wstshopping.ui.dialog.AgreementDialog;

public class RegisterServiceActivity extends BaseMvpActivity<RegisterServicePresenter> implements RegisterServiceContract.IView {
    CheckBox agreeCheckBox;
    EditText nickNameEdit;
    EditText telEdit;
    EditText idCardEdit;
    EditText addressEdit;
    String centerId = "";
    String parentId = "";
    String idCard = "";
    String tel = "";
    String nickName = "";
    String address = "";
    private AgreementDialog agreementDialog;

    /**
     * Puts in the two extras that initView reads back into centerId and parentId.
     */
    public static void start(Context context, String centerId, String parentId) {
        Intent intent = new Intent(context, RegisterServiceActivity.class);
        intent.putExtra("centerId", centerId);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_service;
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterServicePresenter();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        centerId = intent.getStringExtra("centerId");
        parentId = intent.getStringExtra("parentId");
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        nickNameEdit = findViewById(R.id.service_register_nick_name_text);
        telEdit = findViewById(R.id.service_register_tel_text);
        idCardEdit = findViewById(R.id.service_register_id_text);
        addressEdit = findViewById(R.id.service_register_address);

        // Prefills the phone field with the session user name, which the user can still edit
        // before submitting.
        telEdit.setText(UserSession.userInfo.userName);
    }

    @Override
    public void showRegisterSuccess(RegisterServiceInfo serviceInfo) {
        // The payment screen is started without finishing this one, so going back returns to the
        // form.
        PayActivity.start(this, serviceInfo.money, serviceInfo.orderNo);
    }

    @Override
    public void showError(MyError error) {
        if (error != null) {
            ToastUtil.showToast(error.errMsg);
        } else {
            ToastUtil.showToast("网络请求失败");
        }
    }

    /**
     * Checks run in a fixed order: agreement, nickname, 11-digit phone, ID card, then address.
     * Only the first failure shows a toast. For example, an empty nickname with a bad phone
     * reports only the nickname.
     */
    public void serviceRegister(View v) {
        // Trimming makes a field that holds only spaces count as empty in the checks below.
        tel = telEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        nickName = nickNameEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("请阅读用户协议，并勾选");
        } else {
            if (nickName.isEmpty()) {
                ToastUtil.showToast("昵称不能为空");
            } else if (!AppUtils.isPhoneNumber(tel, 11)) {
                ToastUtil.showToast("输入手机号格式不正确");
            } else if (!AppUtils.isValidIdCard(idCard)) {
                ToastUtil.showToast("输入身份证号码格式不正确");
            } else if (address.isEmpty()) {
                ToastUtil.showToast("输入收卡地址不能为空");
            } else {
                presenter.serviceRegister(centerId, parentId, nickName, tel, idCard, address, UserSession.userInfo.memberId);
            }
        }
    }

    public void registerBack(View v) {
        finish();
    }

    /**
     * The agreementDialog field also records whether the dialog is showing. Null means none is
     * showing, so a second call dismisses the current dialog instead of stacking another.
     */
    private void toggleAgreementDialog() {
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        } else {
            agreementDialog = new AgreementDialog(this, R.style.MyDialog);
            agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    // Clearing the field after dismissing lets the next showAgree build a fresh
                    // dialog.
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
