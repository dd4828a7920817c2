/*
 * Runs registration, password reset and their code countdowns on real activities, reusing
 * LoginJobTest's tap, type, opened and login by static import. Each step builds the next activity
 * from the intent the previous one queued, so extras such as memberId carry through. Success is
 * then proven by logging in, where a finishing LoginActivity means the login went through.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Intent;
import android.view.View;

import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pay.wst.wstshopping.ui.LoginJobTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register with an invite code, and the forgotten password. */
public class RegisterJobTest extends JobTest {

    /**
     * Ticks the agreement box first so that login stops only on the credentials. Callers read
     * isFinishing as success.
     */
    private LoginActivity loginScreen(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        login(a, phone, pwd);
        return a;
    }

    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "没有账号？立即注册");
        Intent next = shadowOf(login).getNextStartedActivity();
        // The activity is built from the queued intent, so extras set by the previous screen
        // arrive.
        CheckVipInviteCodeActivity check = Robolectric.buildActivity(CheckVipInviteCodeActivity.class, next).setup().get();
        type(check, R.id.invite_code_edit, "VIP9999");
        tap(check, "下一步");
        settle();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // An unknown code shows a toast and starts nothing.
        assertNull(shadowOf(check).getNextStartedActivity());
        type(check, R.id.invite_code_edit, "VIP1001");
        tap(check, "下一步");
        settle();
        next = shadowOf(check).getNextStartedActivity();
        // VIP1001 belongs to member 1001. That id is passed on as the memberId extra, and the
        // check screen closes.
        assertEquals("1001", next.getStringExtra("memberId"));
        assertTrue(check.isFinishing());

        String phone = "13900000001";
        RegisterVipActivity reg = Robolectric.buildActivity(RegisterVipActivity.class, next).setup().get();
        type(reg, R.id.register_nick_name_text, "新会员");
        type(reg, R.id.register_tel_text, phone);
        tap(reg, "获取验证码");
        settle();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.register_count_down).getVisibility());
        // The code is read from server.smsCode after get-code has asked for one.
        type(reg, R.id.register_code_text, server.smsCode(phone));
        type(reg, R.id.register_pwd_text, "pw1234");
        tap(reg, "注册");
        // Register is refused until the agreement is accepted. Agreeing in the dialog lets the
        // second tap through.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        tap(reg, "《用户协议》");
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agree).performClick();
        tap(reg, "注册");
        settle();
        assertEquals(LoginActivity.class.getName(), opened(reg));
        assertTrue(reg.isFinishing());
        // The new account can log in with its chosen password.
        assertTrue(loginScreen(phone, "pw1234").isFinishing());
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "忘记密码");
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(a, R.id.forget_tel_text, PHONE);
        tap(a, "获取验证码");
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.forget_count_down).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.forget_get_code).getVisibility());
        type(a, R.id.forget_code_text, server.smsCode(PHONE));
        type(a, R.id.forget_pwd_text, "newpw1");
        tap(a, "确定");
        settle();
        assertEquals(LoginActivity.class.getName(), opened(a));
        // After the reset, the old password no longer finishes the login screen and the new one
        // does.
        assertFalse(loginScreen(PHONE, PASSWORD).isFinishing());
        assertTrue(loginScreen(PHONE, "newpw1").isFinishing());
    }

    @Test
    public void registerCodeCountdownEndsAfterLeavingAndReturning() {
        ActivityController<RegisterVipActivity> c = Robolectric.buildActivity(RegisterVipActivity.class).setup();
        type(c.get(), R.id.register_tel_text, "13900000001");
        tap(c.get(), "获取验证码");
        settle();
        // leaveAndReturn runs between the code request and the checks. The button must come back
        // and the countdown must hide.
        leaveAndReturn(c);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.register_get_code).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.register_count_down).getVisibility());
    }

    @Test
    public void forgotPasswordCodeCountdownEndsAfterLeavingAndReturning() {
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        type(c.get(), R.id.forget_tel_text, PHONE);
        tap(c.get(), "获取验证码");
        settle();
        leaveAndReturn(c);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.forget_get_code).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.forget_count_down).getVisibility());
    }
}
