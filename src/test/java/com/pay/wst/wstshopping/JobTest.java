/*
 * Base class for the Robolectric job tests. Before each test it sends the app's HTTP and HTTPS
 * traffic through system proxy properties to a freshly started UnionServer and clears the static
 * UserSession, so no test sees another test's login or flags. Subclasses drive screens with open,
 * next and leaveAndReturn, and call settle after every action, because replies come back through
 * BasePresenter.EXECUTOR and then the main looper. After each test the leftover work is drained
 * before the server stops.
 */
package com.pay.wst.wstshopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.UpMember;
import com.pay.wst.wstshopping.model.bean.UserInfo;
import com.pay.wst.wstshopping.model.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.UnionServer;

import static org.robolectric.Shadows.shadowOf;

/** Each job test runs against a fresh server stand-in, reached through the proxy setting, with no one signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final String PHONE = "13800138000", PASSWORD = "123456";
    protected UnionServer server;

    @Before
    public void startServer() {
        // Only the hosts are fixed here; the ports change with each server and are set in
        // restartServer.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        restartServer();
        // UserSession is static and outlives a single test, so every field a test might touch is
        // reset here.
        UserSession.userName = "";
        UserSession.password = "";
        UserSession.userInfo = new UserInfo();
        UserSession.upMember = new UpMember();
        UserSession.dialogClosed = false;
        UserSession.signedToday = false;
    }

    /** Lets the requests a test leaves queued, and their replies, finish before the server stops. */
    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    /** A fresh stand-in, seeded anew, behind the proxy ports; a test calls it again to bring the server back after an outage. */
    protected void restartServer() {
        // Port 0 is passed and the ports the server reports are read back, so the http proxy and
        // the https tunnel both point at this instance.
        server = UnionServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
    }

    /** Signs the seeded member in, as the login screen leaves the session. */
    protected void signIn() {
        UserSession.userInfo = ResponseParser.parseUserInfo(JSON.parseObject(UnionApi.login(PHONE, PASSWORD)));
        UserSession.userName = PHONE;
        UserSession.password = PASSWORD;
    }

    /** Lets the queued requests finish and their replies reach the screen, rounds enough for replies that ask again. */
    protected static void settle() {
        try {
            for (int i = 0; i < 6; i++) {
                // Blocking on an empty task waits until the executor reaches it. Idling the main
                // looper then delivers the replies, which may submit new requests, so the pair
                // repeats six times.
                BasePresenter.EXECUTOR.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            // Interruption and execution failures become test failures, so no test has to declare
            // them.
            throw new AssertionError(e);
        }
    }

    /** Starts the screen with the intent and lets its first requests answer. */
    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    /** The intent of the screen the activity started last. */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Sends the screen to the background and back, then lets the two minutes of a code countdown pass. */
    protected static void leaveAndReturn(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        // idleFor moves the looper clock forward and runs the delayed messages that fall within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
