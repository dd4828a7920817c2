/*
 * Drives the assort tab of MainActivity against UnionServer's data: first-level categories, the
 * second level each one loads, and the goods list a subcategory opens. It also checks that the tab
 * tolerates its screen being destroyed while requests are still pending.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.base.BasePresenter;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.session.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

import static com.pay.wst.wstshopping.ui.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The assort tab's two category levels and a subcategory's goods. */
public class AssortTest extends JobTest {
    @Test
    public void assortTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.shopImg).getParent()).performClick();
        // The tab tapped just above is the clickable parent of its icon, not the icon itself.
        settle();
        RecyclerView one = main.findViewById(R.id.one_category_list), two = main.findViewById(R.id.two_category_list);
        // Five first-level entries load, along with the two-row second level of the first entry.
        assertEquals(5, one.getAdapter().getItemCount());
        assertEquals("女装", text(one, 0, R.id.nav_category_name));
        assertEquals(2, two.getAdapter().getItemCount());
        assertEquals("T恤", text(two, 1, R.id.sub_category_name));

        // Picking the fifth entry reloads the second level for it.
        one.getLayoutManager().findViewByPosition(4).performClick();
        settle();
        assertEquals("充电宝", text(two, 1, R.id.sub_category_name));
        // Under Robolectric the tap only records the intent, so the list screen is built from that
        // captured intent.
        two.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = next(main);
        assertEquals(AppDetailsAct.class.getName(), open.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AppDetailsAct.class, open).setup().get();
        settle();
        assertEquals("耳机", ((TextView) list.findViewById(R.id.list_title)).getText().toString());
        RecyclerView goods = list.findViewById(R.id.list_recycler);
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("降噪头戴式耳机", text(goods, 1, R.id.goods_title));
    }

    /** On a slow network the tabs' replies come after the main screen has closed. */
    @Test
    public void mainScreenClosedBeforeRepliesArrive() {
        // Signs in directly through UnionApi as a different member than PHONE, setting only
        // userInfo and userName.
        UserSession.userInfo = ResponseParser.parseUserInfo(JSON.parseObject(UnionApi.login("13800138002", PASSWORD)));
        UserSession.userName = "13800138002";
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // A task parked on the latch keeps BasePresenter.EXECUTOR busy while the screen opens both
        // tabs and is destroyed.
        BasePresenter.EXECUTOR.execute(() -> {
            try {
                slowNetwork.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        try {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            ((View) c.get().findViewById(R.id.shopImg).getParent()).performClick();
            ((View) c.get().findViewById(R.id.service_image).getParent()).performClick();
            // Runs the main-thread work posted by the two tab taps before the screen goes away.
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
        } finally {
            // Released in finally, so the executor does not stay blocked for the teardown's settle
            // even if a step throws.
            slowNetwork.countDown();
        }
        // The late replies now reach the destroyed screen; the test passes only if nothing throws.
        settle();
    }
}
