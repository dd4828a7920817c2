/*
 * Walks the signed-in parts of the app, the card tab, the mine tab and the screens they lead to,
 * by clicking views and following the intents each click queues. Sessions come from writing
 * UserSession's static fields with a real login reply, and data is seeded with direct UnionApi
 * calls before any screen opens. One MainActivity per test is kept in main and built on the first
 * tab call. follow reads started intents oldest first, so each expected screen must be followed
 * before a later click queues another. pageAfterFailure moves the https proxy port so that one
 * page load fails and the retry succeeds.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card, mine tab, wallet, records, profits, invites, sign-in, profile, service provider. */
public class MineJobsTest extends JobTest {
    /**
     * The controller is kept so tests can pause and resume the main screen to make it show fresh
     * values. tab sets it together with main.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;

    /**
     * Fills the same static fields the app keeps after a login, taken from UnionApi.login's reply,
     * so no login screen is needed. Call it before tab builds the main screen.
     */
    private void signIn(String phone, String pwd) {
        UserSession.userInfo = ResponseParser.parseUserInfo(JSON.parseObject(UnionApi.login(phone, pwd)));
        UserSession.userName = phone;
        UserSession.password = pwd;
    }

    /** Taps a tab of the main screen (started on first use) by its icon's row. */
    private void tab(int icon) {
        // The main screen is built once per test. Setting main to null forces a fresh screen for a
        // changed session, as providerSeesServiceGoodsOthersAreAskedToApply does.
        if (main == null) {
            mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
            main = mainCtl.get();
            settle();
        }
        // The click goes to the parent row of the tab icon, not to the icon.
        click((View) main.findViewById(icon).getParent());
    }

    /** Opens the screen the activity started last, checking it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        // This takes the oldest queued intent. A screen started earlier and never followed would
        // be returned here instead, and the class check would fail.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // open receives the real intent, so extras such as userName or centerId reach the new
        // screen.
        return open(c, intent);
    }

    private static void click(View v) {
        v.performClick();
        // Every click settles, so the toasts and lists checked next already reflect the reply.
        settle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(Activity a, String text) {
        click(find(a.getWindow().getDecorView(), text));
    }

    private static View find(View v, String text) {
        // Unlike LoginJobTest's find, this one ignores clickability. The first TextView in
        // depth-first order with exactly this text gets the click.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null)
                return f;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** One text of each row a list shows, the footer left out. */
    private static List<String> rows(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        // The list is measured 4000 pixels tall so every row of these short lists is laid out as a
        // child. Only attached children are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            // Rows without the given view, the footer among them, are skipped. Asking for
            // footer_text therefore returns the footer alone.
            if (t != null)
                out.add(t.getText().toString());
        }
        return out;
    }

    /** Scrolls the list to its end while the server is out of reach, then again once it is back. */
    private void pageAfterFailure(Activity a, int list) {
        // Moving the proxy port away from server.tunnelPort() makes the next page request fail.
        // The first scroll must therefore show the network-failure toast.
        System.setProperty("https.proxyPort", "1");
        scrollToEnd(a.findViewById(list));
        assertEquals("网络请求失败", toast());
        // Restoring the tunnel port lets the second scroll fetch the same page again.
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        scrollToEnd(a.findViewById(list));
    }

    private static void scrollToEnd(RecyclerView rv) {
        // A list 10 pixels tall keeps only a few rows on screen, so a scroll really moves it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10);
        // Going to the top first means the downward scroll always moves the list, even when an
        // earlier call left it at the end.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        settle();
    }

    /** A member registered with the seeded member's invite. */
    private void addFriend(String tel, String name) {
        // The SMS code must be requested first, so that server.smsCode has a code for this number.
        UnionApi.getSmsCode(tel);
        UnionApi.saveUser(tel, "123456", server.smsCode(tel), name, 1, "1001", "1");
    }

    @Test
    public void cardTabBalanceAndRechargeWithCard() {
        signIn();
        tab(R.id.cardImage);
        // The seeded balance is 50.0. Card CZ0001 adds 100 to reach 150.0, and CZ0002 adds 50 to
        // reach 200.0.
        assertEquals("50.0", text(main, R.id.balance));
        assertEquals(PHONE, text(main, R.id.cart_tel));
        click(main, R.id.recharge_btn);
        InVestActivity invest = follow(main, InVestActivity.class);
        click(invest, "立即充值");
        // An empty card form shows the same toast as an empty login.
        assertEquals("账户名或者密码不能为空", toast());
        type(invest, R.id.card_no, "CZ0001");
        type(invest, R.id.card_pwd, "111111");
        click(invest, "立即充值");
        assertEquals("充值成功，账户余额150.0", toast());
        type(invest, R.id.card_no, "CZ0002");
        type(invest, R.id.card_pwd, "222222");
        click(invest, "立即充值");
        assertEquals("充值成功，账户余额200.0", toast());
        // The fields still hold CZ0002, so this try reports the card as already used.
        click(invest, "立即充值");
        assertEquals("充值卡已使用", toast());
        // The card tab shows the new balance only after the main screen is paused and resumed.
        mainCtl.pause().resume();
        assertEquals("200.0", text(main, R.id.balance));
    }

    @Test
    public void mineTabWalletParentServiceInviteCopyLogout() {
        // 13800138001 was invited by PHONE, so the parent phone shown is PHONE.
        signIn("13800138001", "654321");
        tab(R.id.mineImage);
        assertEquals("联盟小李", text(main, R.id.nick_name));
        assertEquals("0.0", text(main, R.id.mine_account));
        assertEquals("20.0", text(main, R.id.mine_balance));
        assertEquals("4.6", text(main, R.id.will_profit));
        assertEquals(PHONE, text(main, R.id.mine_parent_tel));
        assertEquals("申请服务商", text(main, R.id.apply_service));
        // Opening the mine tab for this member shows the invite dialog by itself.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite.isShowing());
        assertTrue(text(invite.getWindow().getDecorView(), R.id.yq_text).contains("再邀请10位好友"));
        invite.findViewById(R.id.ljyq).performClick();
        // ljyq starts ShareActivity with the member's phone as the userName extra. dhyq closes the
        // dialog.
        assertEquals("13800138001", follow(main, ShareActivity.class).getIntent().getStringExtra("userName"));
        invite.findViewById(R.id.dhyq).performClick();
        assertFalse(invite.isShowing());

        click(main, R.id.copy_code);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code is this member's own VIP1002, not the inviter's VIP1001.
        assertEquals("VIP1002", cm.getPrimaryClip().getItemAt(0).getText().toString());

        click(main, R.id.mine_quite);
        // Logout clears the session fields to empty strings.
        assertEquals("", UserSession.userName);
        assertEquals("", UserSession.userInfo.memberId);
        follow(main, LoginActivity.class);
        // With no session left, the mine tab sends the user to login again.
        tab(R.id.mineImage);
        follow(main, LoginActivity.class);
    }

    @Test
    public void withdrawalAfterBindingPayeeAccount() {
        signIn();
        tab(R.id.mineImage);
        click(main, R.id.ti_xian_layout);
        // With no payee account bound, the withdraw row first opens the binding screen.
        BindPayeeAccActivity bind = follow(main, BindPayeeAccActivity.class);
        type(bind, R.id.ali_pay_text, "ali@example.com");
        click(bind, "确认绑定");
        // Binding is refused until a code is typed. The code is read from server.smsCode after
        // get-code has started the countdown.
        assertEquals("验证码不能为空", toast());
        click(bind, R.id.register_get_code);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.register_count_down).getVisibility());
        type(bind, R.id.register_code_text, server.smsCode(PHONE));
        click(bind, "确认绑定");
        assertEquals("绑卡成功", toast());
        assertTrue(bind.isFinishing());

        click(main, R.id.ti_xian_layout);
        GetMoneyActivity money = follow(main, GetMoneyActivity.class);
        // 155.5 is available. 155.6 is just over it, and withdrawing 60 leaves 155.5 − 60 = 95.5.
        assertEquals("155.5", text(money, R.id.total_money_text));
        assertEquals("支付宝", text(money, R.id.acc_type_text));
        assertEquals("ali@example.com", text(money, R.id.acc_no_text));
        assertEquals("0.006", text(money, R.id.rate_text));
        // Each row holds an input and its expected toast. "12abc" checks that a numeric prefix
        // alone is not accepted.
        String[][] checks = {{"", "提现金额不能为空"}, {"abc", "请输入数字"}, {"12abc", "请输入数字"}, {"155.6", "提现金额不能超过最大值"}, {"60", "提现成功"}};
        for (String[] c : checks) {
            type(money, R.id.acc_money_text, c[0]);
            click(money, "确认提现");
            // The input serves as the assert message, so a failure names its row.
            assertEquals(c[0], c[1], toast());
        }
        assertEquals("95.5", text(money, R.id.total_money_text));
        mainCtl.pause().resume();
        settle();
        assertEquals("95.5", text(main, R.id.mine_balance));
        // 95.5 is below 100, so the withdraw row now answers with a toast instead of opening a
        // screen.
        click(main, R.id.ti_xian_layout);
        assertEquals("当前可提现余额不足100，不支持提现", toast());
    }

    @Test
    public void payeeCodeCountdownEndsAfterLeavingAndReturning() {
        signIn();
        // The screen is built directly, with no intent, after signIn, so it has a session.
        ActivityController<BindPayeeAccActivity> c = Robolectric.buildActivity(BindPayeeAccActivity.class).setup();
        click(c.get(), R.id.register_get_code);
        // After leaving and returning, the get-code button is back and the countdown is hidden.
        leaveAndReturn(c);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.register_get_code).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.register_count_down).getVisibility());
    }

    @Test
    public void rechargeWithdrawalAndCouponCashRecords() {
        signIn();
        String id = UserSession.userInfo.memberId;
        // Records are seeded through the API before the mine tab opens. Each list shows them in
        // creation order.
        UnionApi.investMoney("CZ0001", "111111", id);
        UnionApi.investMoney("CZ0003", "333333", id);
        UnionApi.applyDraw(id, 10, "ali@example.com", "aliPay");
        UnionApi.applyDraw(id, 20, "wx01", "wxPay");
        UnionApi.cashOpt("20.0", "淘宝", id, "556001", "夏季碎花雪纺连衣裙", "", "2025-01-01", "2026-12-31");
        UnionApi.cashOpt("10.0", "京东", id, "100012", "京东自营 无线蓝牙耳机", "", "2025-01-01", "2026-12-31");
        tab(R.id.mineImage);

        click(main, R.id.mine_cz_note_layout);
        Activity a = follow(main, AddNotesActivity.class);
        assertEquals("充值记录", text(a, R.id.list_title));
        assertEquals(Arrays.asList("充值卡 CZ0001", "充值卡 CZ0003"), rows(a, R.id.list_recycler, R.id.note_title));
        // CZ0001 adds 100.0 and CZ0003 adds 200.0. Each title is the card prefix plus the card
        // number.
        assertEquals(Arrays.asList("+100.0", "+200.0"), rows(a, R.id.list_recycler, R.id.note_money));

        click(main, R.id.shou_ru_layout);
        a = follow(main, AdvanceNoteActivity.class);
        assertEquals(Arrays.asList("提现到 ali@example.com", "提现到 wx01"), rows(a, R.id.list_recycler, R.id.note_title));
        assertEquals(Arrays.asList("-10.0", "-20.0"), rows(a, R.id.list_recycler, R.id.note_money));

        click(main, R.id.mine_dx_note_layout);
        a = follow(main, AtCashNoteActivity.class);
        assertEquals(Arrays.asList("夏季碎花雪纺连衣裙", "京东自营 无线蓝牙耳机"), rows(a, R.id.list_recycler, R.id.note_title));
        // Coupon cash rows show the amount spent as negative, in the order added.
        assertEquals(Arrays.asList("-20.0", "-10.0"), rows(a, R.id.list_recycler, R.id.note_money));
    }

    @Test
    public void profitSummaryAndFriendsExpandRow() {
        signIn();
        addFriend("13900000001", "好友甲");
        tab(R.id.mineImage);
        click(main, R.id.hao_you_layout);
        MyProfitActivity profit = follow(main, MyProfitActivity.class);
        // There are two friends: 13800138001 from the seed and 13900000001 added above.
        assertEquals("2", text(profit, R.id.friend_num_text));
        assertEquals("155.5", text(profit, R.id.all_profit_text));
        assertEquals("12.8", text(profit, R.id.today_profit_text));
        assertEquals(Arrays.asList("13800138001", "13900000001"), rows(profit, R.id.friend_info_list, R.id.profit_tel));
        // The new friend has earned nothing yet.
        assertEquals(Arrays.asList("累计收益 ¥20.0", "累计收益 ¥0.0"), rows(profit, R.id.friend_info_list, R.id.profit_total));
        RecyclerView list = profit.findViewById(R.id.friend_info_list);
        // Tapping the first row expands only that row. Its toggle text changes and its detail
        // shows, while the second row stays collapsed.
        click(list.getChildAt(0));
        assertEquals(Arrays.asList("收起", "展开"), rows(profit, R.id.friend_info_list, R.id.profit_toggle));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.profit_detail).getVisibility());
        assertEquals("今日收益：¥4.6", text(row, R.id.profit_today));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.profit_detail).getVisibility());
    }

    @Test
    public void inviteRecordsAndShare() {
        signIn();
        addFriend("13900000001", "好友甲");
        tab(R.id.mineImage);
        click(main, R.id.mine_invite_layout);
        MyInviteActivity invites = follow(main, MyInviteActivity.class);
        // Invites are listed oldest first, the seeded member before the one just added.
        assertEquals(Arrays.asList("联盟小李", "好友甲"), rows(invites, R.id.invite_note_list, R.id.invite_name));
        assertEquals(Arrays.asList("13800138001", "13900000001"), rows(invites, R.id.invite_note_list, R.id.invite_tel));

        click(main, R.id.yao_qing_layout);
        ShareActivity share = follow(main, ShareActivity.class);
        // The share screen shows PHONE's own invite code, VIP1001.
        assertTrue(text(share, R.id.share_invite_text).contains("邀请码 VIP1001"));
        click(share, "立即分享");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_wx).performClick();
        // Under Robolectric the target app is reported as not installed, so this tap ends in a
        // toast.
        assertEquals("未安装微信", toast());
        dialog.findViewById(R.id.cancel_share).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitesAndFriendsPageOnAfterAFailedPage() {
        signIn();
        // This adds 13900000010 through 13900000019, ten friends. With the seeded member that
        // makes 11 rows once the failed page is fetched again.
        for (int i = 10; i < 20; i++)
            addFriend("139000000" + i, "好友" + i);
        // The screen is opened straight from an empty intent, without going through the mine tab.
        MyInviteActivity invites = open(MyInviteActivity.class, new Intent());
        pageAfterFailure(invites, R.id.invite_note_list);
        assertEquals(11, rows(invites, R.id.invite_note_list, R.id.invite_tel).size());
        MyProfitActivity profit = open(MyProfitActivity.class, new Intent());
        pageAfterFailure(profit, R.id.friend_info_list);
        assertEquals(11, rows(profit, R.id.friend_info_list, R.id.profit_tel).size());
    }

    @Test
    public void dailySignInOnceAndRecords() {
        signIn();
        tab(R.id.mineImage);
        click(main, R.id.mine_sign);
        Dialog sign = ShadowDialog.getLatestDialog();
        View d = sign.getWindow().getDecorView();
        // Before signing there are zero days in a row and seven still needed. Rewards run from 1
        // on day 1 to 5 on day 7.
        assertEquals("0", text(d, R.id.sign_continue_day));
        assertEquals("7", text(d, R.id.need_days));
        assertEquals("1", text(d, R.id.sign_day_1_money));
        assertEquals("5", text(d, R.id.sign_day_7_money));
        assertEquals("签到", text(d, R.id.sign_btn));
        click(d.findViewById(R.id.sign_btn));
        // One sign-in moves the counts to 1 and 6, marks day 1 and adds the day-1 reward: 50.0 + 1
        // = 51.0.
        assertEquals("1", text(d, R.id.sign_continue_day));
        assertEquals("6", text(d, R.id.need_days));
        assertEquals("√", text(d, R.id.sign_day_1));
        assertEquals("今日已签到", text(d, R.id.sign_btn));
        assertFalse(d.findViewById(R.id.sign_btn).isClickable());
        assertEquals(51.0, UserSession.userInfo.balance, 0);
        assertTrue(main.getSharedPreferences("sign", Context.MODE_PRIVATE).getBoolean("SIGNED", false));

        d.findViewById(R.id.sign_close).performClick();
        assertFalse(sign.isShowing());
        // Reopening shows the same signed state, and the button still cannot be clicked.
        click(main, R.id.mine_sign);
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1", text(d, R.id.sign_continue_day));
        assertEquals("今日已签到", text(d, R.id.sign_btn));
        assertFalse(d.findViewById(R.id.sign_btn).isClickable());

        click(main, R.id.mine_sign_layout);
        MySignNoteActivity notes = follow(main, MySignNoteActivity.class);
        assertEquals(Arrays.asList("+1.0"), rows(notes, R.id.sign_note_list, R.id.sign_points));
        // After a failed page and its retry, the list ends with its no-more footer.
        pageAfterFailure(notes, R.id.sign_note_list);
        assertEquals(Arrays.asList("没有更多了"), rows(notes, R.id.sign_note_list, R.id.footer_text));
    }

    @Test
    public void editProfilePickedImageNicknameAndSex() throws Exception {
        signIn();
        tab(R.id.mineImage);
        // The head image opens the profile editor, filled with the current nickname.
        click(main, R.id.head_image);
        EditUserInfoActivity edit = follow(main, EditUserInfoActivity.class);
        assertEquals("联盟小王", text(edit, R.id.edit_name));
        click(edit, "提交");
        // Submit is refused first for a missing picture, so a picture is chosen before the
        // nickname check is reached.
        assertEquals("请添加图片", toast());
        click((View) edit.findViewById(R.id.edit_image).getParent());
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePic).performClick();
        // Choosing a picture starts an ACTION_PICK for result. receiveResult hands back a temp
        // file URI as if it had been picked.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = File.createTempFile("head", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 13, 10, 45, 45};
        Files.write(image.toPath(), bytes);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // An empty nickname is refused, and the submit button stays enabled for another try.
        type(edit, R.id.edit_name, "");
        click(edit, "提交");
        assertEquals("昵称不能为空", toast());
        assertTrue(edit.findViewById(R.id.up_btn).isEnabled());
        type(edit, R.id.edit_name, "新昵称");
        click(edit, R.id.woman);
        click(edit, "提交");
        assertTrue(edit.isFinishing());
        assertEquals("新昵称", UserSession.userInfo.nickName);
        // A fresh login reads the stored profile, showing that sex and picture reached the server
        // and not only the session.
        JSONObject stored = JSON.parseObject(UnionApi.login(PHONE, PASSWORD)).getJSONObject("data");
        assertEquals("女", stored.getString("sex"));
        assertEquals(UserSession.userInfo.headImage, stored.getString("pic"));
        // The stored picture URL returns exactly the bytes written, so the upload carried the file
        // unchanged.
        assertArrayEquals(bytes, new URL(stored.getString("pic")).openStream().readAllBytes());
    }

    @Test
    public void applyForServiceProviderThenPay() {
        signIn();
        tab(R.id.mineImage);
        click(main, R.id.mine_vps_layout);
        CheckServiceInviteCodeActivity check = follow(main, CheckServiceInviteCodeActivity.class);
        type(check, R.id.service_code_edit, "FW0000");
        click(check, "下一步");
        // FW0000 is refused as unknown. FW8001 leads on and passes centerId "10".
        assertEquals("服务商邀请码不存在", toast());
        type(check, R.id.service_code_edit, "FW8001");
        click(check, "下一步");
        RegisterServiceActivity register = follow(check, RegisterServiceActivity.class);
        assertEquals("10", register.getIntent().getStringExtra("centerId"));
        assertEquals(PHONE, text(register, R.id.service_register_tel_text));
        type(register, R.id.service_register_nick_name_text, "小王服务站");
        type(register, R.id.service_register_id_text, "11010519491231002X");
        type(register, R.id.service_register_address, "杭州市西湖区1号");
        click(register, "提交申请");
        // The agreement box must be ticked before the application goes through.
        assertEquals("请阅读用户协议，并勾选", toast());
        click(register, R.id.agree_checkbox);
        click(register, "提交申请");
        PayActivity pay = follow(register, PayActivity.class);
        assertEquals("398.0", text(pay, R.id.money_text));
        click(pay, R.id.pay_btn);
        // The first pay tap fails. The paid flag is then set for one tap only, and the finally
        // block clears it so later tests start unpaid even if the click throws.
        assertEquals("支付失败", toast());
        PayTask.setPaidForTest(true);
        try {
            click(pay, R.id.pay_btn);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("支付成功", toast());
        // A good payment marks the session as a paid provider and closes the pay screen. After
        // that the service tab shows four goods.
        assertEquals(1, UserSession.userInfo.isServicePay);
        assertTrue(pay.isFinishing());
        tab(R.id.service_image);
        assertEquals("服务商权益", text(main, R.id.service_title));
        assertEquals(4, rows(main, R.id.service_recycle, R.id.goods_title).size());
    }

    @Test
    public void serviceGoodsMoreAfterAFailedTryThenRefresh() {
        // 13800138002 is already a provider, so the service tab lists goods at once.
        signIn("13800138002", "123456");
        tab(R.id.service_image);
        RecyclerView list = main.findViewById(R.id.service_recycle);
        assertEquals(4, rows(main, R.id.service_recycle, R.id.goods_title).size());
        // Stopping the server makes the load-more fail. After restartServer, the same page is
        // asked for again and the footer reads no-more.
        server.stop();
        HomeFeedTest.loadMore(list);
        settle();
        restartServer();
        HomeFeedTest.loadMore(list);
        settle();
        assertEquals("the failed page is asked again", Arrays.asList("没有更多了"), rows(main, R.id.service_recycle, R.id.footer_text));
        // Leaving the tab and coming back reloads the list. Four rows means the first page was not
        // added twice.
        tab(R.id.homeImg);
        tab(R.id.service_image);
        assertEquals("a refresh shows the first page once", 4, rows(main, R.id.service_recycle, R.id.goods_title).size());
    }

    @Test
    public void providerSeesServiceGoodsOthersAreAskedToApply() {
        signIn();
        tab(R.id.service_image);
        // PHONE is not a provider, so the tab shows the apply title and panel. Tapping its image
        // opens the invite-code check.
        assertEquals("申请服务商", text(main, R.id.service_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_service_layout).getVisibility());
        click(main, R.id.open_service_image);
        follow(main, CheckServiceInviteCodeActivity.class);

        // Clearing main makes tab build a new main screen for the provider's session.
        main = null;
        signIn("13800138002", "123456");
        tab(R.id.mineImage);
        assertEquals("服务商权益", text(main, R.id.apply_service));
        tab(R.id.service_image);
        assertEquals("服务商权益", text(main, R.id.service_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_hover).getVisibility());
        List<String> goods = rows(main, R.id.service_recycle, R.id.goods_title);
        assertEquals(4, goods.size());
        assertEquals("自营 有机五常大米5kg", goods.get(0));
    }
}
