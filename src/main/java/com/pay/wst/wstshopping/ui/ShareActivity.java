/*
 * Builds an invite text once in initView and shares it through ShareDialog when share is called.
 * The code in the text is the member's invite code from UserSession, or the userName extra when
 * that code is empty. The text is kept in shareText, so the dialog sends exactly what the screen
 * shows.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.base.PlaceholderPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.ui.dialog.ShareDialog;

/**
 * The invite to share: a text with the member's invite code, or the phone (userName) when there
 * is no code, shared as text through ShareDialog.
 */
public class ShareActivity extends BaseMvpActivity {
    /**
     * Filled once in initView and read by share.
     */
    String shareText = "";
    ShareDialog shareDialog;

    public static void start(Context context, String userName) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initPresenter() {
        presenter = new PlaceholderPresenter<>();
    }

    @Override
    public void initView() {
        // yqCode is read directly, so UserSession.userInfo and its yqCode must be set before this
        // screen opens. A null code throws instead of falling back to userName.
        String code = UserSession.userInfo.yqCode.isEmpty() ? getIntent().getStringExtra("userName") : UserSession.userInfo.yqCode;
        shareText = "我在" + getString(R.string.app_name) + "领券购物，省钱又能赚钱！注册时填写我的邀请码 " + code + "，一起来吧！";
        ((TextView) findViewById(R.id.share_invite_text)).setText(shareText);
    }

    public void share(View view) {
        // A new dialog is built on every tap. The field keeps the latest one so the cancel
        // callback can dismiss it.
        shareDialog = new ShareDialog(this, R.style.MyDialog, shareText);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onCancel() {
                // Cancel only dismisses the dialog; shareText and the screen are left as they are.
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    public void back(View view) {
        finish();
    }
}
