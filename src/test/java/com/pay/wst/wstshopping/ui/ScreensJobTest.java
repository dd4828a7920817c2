/*
 * Checks simpler screens, some reached from the mine tab and some built directly. fromMineTab
 * signs in and builds a fresh MainActivity on each call, so every check starts from its own main
 * screen. follow verifies the started class before opening it.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pay.wst.wstshopping.ui.LoginJobTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen, and the teaching image, shop entry, Gw and proprietary list. */
public class ScreensJobTest extends JobTest {

    /** Signs in, opens the mine tab and taps the given cell there; returns the intent it starts. */
    private Intent fromMineTab(int cell) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.mineImage).getParent()).performClick();
        settle();
        // Intents queued while the tab opened are dropped, so the intent returned comes from the
        // cell tap.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(cell).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the started screen, checking it is the expected one. */
    private static <A extends Activity> A follow(Class<A> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void webPage() {
        WebActivity web = follow(WebActivity.class, fromMineTab(R.id.mine_orders_layout));
        // The web view loads the orders page for the signed-in member's id.
        assertEquals("http://app.example:18080/wst-union/web/formOrderMgr?memberId=" + UserSession.userInfo.memberId,
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(web, "返回");
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherScreens() {
        ImageActivity image = follow(ImageActivity.class, fromMineTab(R.id.mine_teach_layout));
        tap(image, "返回");
        assertTrue(image.isFinishing());

        // Only the class of the screen started by mine_sjrz_layout is checked.
        follow(RuzhuActivity.class, fromMineTab(R.id.mine_sjrz_layout));

        GwActivity gw = Robolectric.buildActivity(GwActivity.class).setup().get();
        View more = gw.findViewById(R.id.more_layout);
        assertEquals(View.GONE, more.getVisibility());
        // The two labels toggle the more section between shown and hidden.
        tap(gw, "查看更多");
        assertEquals(View.VISIBLE, more.getVisibility());
        tap(gw, "收起");
        assertEquals(View.GONE, more.getVisibility());

        ProprietaryActivity own = Robolectric.buildActivity(ProprietaryActivity.class).setup().get();
        // A RecyclerView lays out no rows without a layout manager, so one must be set.
        assertNotNull(((RecyclerView) own.findViewById(R.id.proprietaryGoodsRecycle)).getLayoutManager());
    }
}
