/*
 * Runs the main screen's five bottom tabs, keeping one fragment per tab in the FragmentManager
 * under the tab's key ("home", "assort", "card", "mine", "service"). initView binds the tab icons
 * and labels, shows the home tab, starts a login from saved credentials and calls
 * Beta.checkUpgrade. The tab click handlers call updateTabStyle before showTab, because
 * updateTabStyle compares the requested key with the tag of the fragment that is still current.
 * The presenter answers the login through onUserInfo, which fills UserSession and may open the
 * sign dialog, or through onError. onStart offers a search dialog for text found on the clipboard.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.contract.MainContract;
import com.pay.wst.wstshopping.util.ToastUtil;
import com.pay.wst.wstshopping.base.BaseFragment;
import com.pay.wst.wstshopping.base.BaseMvpActivity;
import com.pay.wst.wstshopping.presenter.MainPresenter;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.model.bean.MyError;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.ui.dialog.ClipSearchDialog;
import com.pay.wst.wstshopping.ui.dialog.SignDialog;
import com.pay.wst.wstshopping.ui.fragment.AssortFragment;
import com.pay.wst.wstshopping.ui.fragment.BalanceFragment;
import com.pay.wst.wstshopping.ui.fragment.HomeFragment;
import com.pay.wst.wstshopping.ui.fragment.MineFragment;
import com.pay.wst.wstshopping.ui.fragment.ServiceFragment;
import com.tencent.bugly.beta.Beta;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainView, MineFragment.OnMineListener {

    /**
     * Tab fragments are created on first use in showTab and reused on later visits; each stays
     * null until its tab is first opened.
     */
    BaseFragment homeFragment;
    BaseFragment mineFragment;
    BaseFragment cardFragment;
    BaseFragment assortFragment;
    BaseFragment serviceFragment;
    /**
     * The fragment now on screen, or null before the first showTab. Its tag is always a tab key,
     * because showTab adds fragments with the key as tag.
     */
    Fragment currentFragment;
    ImageView homeIcon;
    ImageView cardIcon;
    ImageView mineIcon;
    ImageView shopIcon;
    ImageView serviceIcon;
    TextView homeLabel;
    TextView cardLabel;
    TextView mineLabel;
    TextView shopLabel;
    TextView serviceLabel;
    /**
     * Null whenever no sign dialog exists; only showSignDialog and its onCancel set or clear it.
     */
    SignDialog signDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        homeIcon = findViewById(R.id.homeImg);
        cardIcon = findViewById(R.id.cardImage);
        mineIcon = findViewById(R.id.mineImage);
        shopIcon = findViewById(R.id.shopImg);
        serviceIcon = findViewById(R.id.service_image);
        homeLabel = findViewById(R.id.homeText);
        cardLabel = findViewById(R.id.cardText);
        mineLabel = findViewById(R.id.mineText);
        shopLabel = findViewById(R.id.shopText);
        serviceLabel = findViewById(R.id.serviceText);
        // Only the fragment is shown here. updateTabStyle is not called, so the tab icons and
        // labels keep the state the layout gives them.
        showTab("home");
        // Any login this starts reports back through onUserInfo or onError.
        autoLogin();
        Beta.checkUpgrade();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the dialog can reappear each time
        // while UserSession.dialogClosed stays false and the clipboard still holds text.
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // getPrimaryClip may return null, and a clip may hold no items or only non-text items, so
        // all three are checked before item 0 is read.
        if (!UserSession.dialogClosed && clip != null && clip.getItemCount() > 0 && !TextUtils.isEmpty(clip.getItemAt(0).getText())) {
            final ClipSearchDialog clipDialog = new ClipSearchDialog(this, R.style.MyDialog, clip.getItemAt(0).getText().toString(), "", false);
            clipDialog.setListener(new ClipSearchDialog.ClipSearchListener() {
                @Override
                public void onClose() {
                    clipDialog.dismiss();
                }
            });
            clipDialog.show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresenter();
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // Later tab checks in card and mine read UserSession.userName to decide whether the user
        // is logged in.
        UserSession.userName = userInfo.userName;
        UserSession.password = userInfo.password;
        UserSession.userInfo = userInfo;

        // The sign-in dialog opens only while both session flags are false. Both flags live in
        // UserSession, not in this activity.
        if (!UserSession.signedToday && !UserSession.dialogClosed) {
            showSignDialog();
        }
    }

    @Override
    public void onError(MyError error) {
        // Every failure, including a failed auto-login, opens LoginActivity before the toast. A
        // null error falls back to a fixed message.
        LoginActivity.start(this);

        if (error != null) {
            ToastUtil.showErrorToast(error.errMsg);
        } else {
            ToastUtil.showErrorToast("网络请求失败");
        }
    }

    public void assort(View view) {
        updateTabStyle("assort");
        showTab("assort");
    }

    public void service(View view) {
        updateTabStyle("service");
        showTab("service");
    }

    public void card(View view) {
        // Assumes UserSession.userName is non-null. An empty name counts as logged out and opens
        // LoginActivity without changing the tab.
        if (UserSession.userName.isEmpty()) {
            LoginActivity.start(this);
        } else {
            updateTabStyle("card");
            showTab("card");
        }
    }

    public void mine(View view) {
        if (UserSession.userName.isEmpty()) {
            LoginActivity.start(this);
        } else {
            updateTabStyle("mine");
            showTab("mine");
        }
    }

    /**
     * Nullable because onActivityResult and onHeadImageChanged call it with null to return to the
     * home tab.
     */
    public void home(@Nullable View view) {
        updateTabStyle("home");
        showTab("home");
    }

    private void updateTabStyle(String tab) {
        // Returns early when the requested tab is already current, leaving the styles untouched.
        // It must run before showTab, which replaces currentFragment. For example, tapping home
        // while home is current changes nothing here.
        if (currentFragment != null && currentFragment.getTag().equals(tab))
            return;

        // All five tabs are first reset to gray #999999, then the switch highlights one with
        // #ff657b. A key that matches no case leaves every tab gray.
        shopIcon.setImageResource(R.mipmap.test_shop_gray);
        shopLabel.setTextColor(Color.parseColor("#999999"));
        homeIcon.setImageResource(R.mipmap.test_index_gray);
        homeLabel.setTextColor(Color.parseColor("#999999"));
        mineIcon.setImageResource(R.mipmap.test_mine_gray);
        mineLabel.setTextColor(Color.parseColor("#999999"));
        cardIcon.setImageResource(R.mipmap.test_card_gray);
        cardLabel.setTextColor(Color.parseColor("#999999"));
        serviceIcon.setImageResource(R.mipmap.fuwushang01);
        serviceLabel.setTextColor(Color.parseColor("#999999"));

        switch (tab) {
            case "assort":
                shopIcon.setImageResource(R.mipmap.test_shop);
                shopLabel.setTextColor(Color.parseColor("#ff657b"));
                break;
            case "home":
                homeIcon.setImageResource(R.mipmap.test_index);
                homeLabel.setTextColor(Color.parseColor("#ff657b"));
                break;
            case "mine":
                mineIcon.setImageResource(R.mipmap.test_mine);
                mineLabel.setTextColor(Color.parseColor("#ff657b"));
                break;
            case "card":
                cardIcon.setImageResource(R.mipmap.test_card);
                cardLabel.setTextColor(Color.parseColor("#ff657b"));
                break;
            case "service":
                serviceIcon.setImageResource(R.mipmap.fuwushang02);
                serviceLabel.setTextColor(Color.parseColor("#ff657b"));
        }
    }

    private void showTab(String tab) {
        // Hides the current fragment and then shows or adds the target in the same transaction, so
        // exactly one tab fragment is visible after commit.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // The tag lookup finds a fragment already added under this key even when the matching
        // field is null. It is then shown again rather than added a second time.
        if (getFragmentManager().findFragmentByTag(tab) != null &&
                getFragmentManager().findFragmentByTag(tab).isAdded()) {
            currentFragment = getFragmentManager().findFragmentByTag(tab);
            transaction.show(currentFragment);
        } else {
            switch (tab) {
                case "assort":
                    if (assortFragment == null)
                        assortFragment = new AssortFragment();
                    currentFragment = assortFragment;
                    break;
                case "home":
                    if (homeFragment == null)
                        homeFragment = new HomeFragment();
                    currentFragment = homeFragment;
                    break;
                case "mine":
                    if (mineFragment == null)
                        mineFragment = new MineFragment();
                    currentFragment = mineFragment;
                    break;
                case "card":
                    if (cardFragment == null)
                        cardFragment = new BalanceFragment();
                    currentFragment = cardFragment;
                    break;
                case "service":
                    if (serviceFragment == null)
                        serviceFragment = new ServiceFragment();
                    currentFragment = serviceFragment;
            }

            // The tab key becomes the fragment's tag, which both the lookup above and
            // updateTabStyle compare against.
            transaction.add(R.id.content, currentFragment, tab);
        }

        transaction.commit();
    }

    private void autoLogin() {
        // Missing keys default to "". A login request goes out only when both the stored name and
        // the stored password are non-empty.
        SharedPreferences
                preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String userName = preferences.getString("USER_NAME", "");
        String password = preferences.getString("PASSWORD", "");

        if (userName != null && !userName.isEmpty()) {
            if (password != null && !password.isEmpty()) {
                presenter.login(this, userName, password);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 switches back to the home tab. Other codes only reach the superclass.
        if (requestCode == 1) {
            home(null);
        }
    }

    @Override
    public void onHeadImageChanged(Uri uri) {
        // The new image URI is not used here; the change only switches to the home tab.
        home(null);
    }

    @Override
    public void onSignClick() {
        // MineFragment's sign click goes through the same reuse logic as the automatic prompt in
        // onUserInfo.
        showSignDialog();
    }

    /**
     * The dialog is reused while it exists. onCancel dismisses it and drops the reference, so the
     * next call builds a fresh one.
     */
    private void showSignDialog() {
        // An existing dialog is shown again only if hidden, so repeated calls never stack a second
        // dialog.
        if (signDialog != null) {
            if (!signDialog.isShowing()) {
                signDialog.show();
            }
        } else {
            signDialog = new SignDialog(this, R.style.MyDialog);
            signDialog.setListener(new SignDialog.SignListener() {
                @Override
                public void onCancel() {
                    signDialog.dismiss();
                    signDialog = null;
                }
            });
            signDialog.show();
        }
    }
}
