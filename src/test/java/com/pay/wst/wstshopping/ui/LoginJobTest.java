/*
 * Drives the start screen and the login screen through Robolectric, checking which screen each
 * state opens, which toast it shows and what it stores. The static helpers tap, type, opened,
 * login and prefs are also used by RegisterJobTest through a static import. appStart runs three
 * starts in a fixed order: no stored login, a good stored login, then a bad one. Each start reads
 * the prefs that the step before it wrote.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** App start, login and the agreement dialog. */
public class LoginJobTest extends JobTest {

    /**
     * This is the file a new MainActivity reads at start. Writing USER_NAME and PASSWORD here is
     * what makes the next start sign in by itself, as appStart relies on.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /** Clicks the clickable view showing the given text (reaching its android:onClick handler). */
    static void tap(Activity a, String text) {
        // The search starts at the decor view, so every view in the window counts. assertNotNull
        // names the missing text when nothing matches.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // The walk is depth-first, parent before children, and the first match wins. Non-clickable
        // views with the same text are passed over, so a plain label cannot take the click meant
        // for a button.
        if (v instanceof TextView && v.isClickable() && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String opened(Activity a) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be read only once. When nothing was started, the chained calls fail on null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void login(LoginActivity a, String phone, String pwd) {
        type(a, R.id.user_id, phone);
        type(a, R.id.user_password, pwd);
        // The button is found by its label. settle() runs before the caller reads toasts or prefs.
        tap(a, "登录");
        settle();
    }

    @Test
    public void appStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(((RecyclerView) main.findViewById(R.id.goods_types)).getAdapter().getItemCount() > 1);
        assertTrue(((RecyclerView) main.findViewById(R.id.recycle)).getAdapter().getItemCount() > 1);
        ((View) main.findViewById(R.id.cardImage).getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
        ((View) main.findViewById(R.id.mineImage).getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));

        // commit() writes at once, so the MainActivity built next sees the credentials.
        prefs().edit().putString("USER_NAME", PHONE).putString("PASSWORD", PASSWORD).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(PHONE, UserSession.userName);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.pay.wst.wstshopping.ui.dialog.SignDialog);
        ((View) main.findViewById(R.id.cardImage).getParent()).performClick();
        // Once signed in, the card row opens no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Only the password is replaced, so the automatic sign-in fails. The start then opens
        // LoginActivity and shows the wrong-password toast.
        prefs().edit().putString("PASSWORD", "bad").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(LoginActivity.class.getName(), opened(main));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, PHONE, PASSWORD);
        // The agreement box starts unchecked, so the first try stops at the agreement toast even
        // with good credentials.
        assertEquals("请阅读用户协议，并勾选", ShadowToast.getTextOfLatestToast());
        tap(a, "《用户协议》");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing in the dialog both ticks the box on the screen and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreement_agree).performClick();
        assertTrue(((CheckBox) a.findViewById(R.id.agree_checkbox)).isChecked());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login(a, PHONE, "");
        assertEquals("账户名或者密码不能为空", ShadowToast.getTextOfLatestToast());
        // This number has ten digits, one short, so the phone check rejects it.
        login(a, "1380013800", PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login(a, PHONE, "000000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the screen open. Only a good login finishes it and stores both
        // values.
        assertFalse(a.isFinishing());
        login(a, PHONE, PASSWORD);
        assertTrue(a.isFinishing());
        assertEquals(PHONE, prefs().getString("USER_NAME", ""));
        assertEquals(PASSWORD, prefs().getString("PASSWORD", ""));
        assertEquals(PHONE, UserSession.userName);
    }
}
