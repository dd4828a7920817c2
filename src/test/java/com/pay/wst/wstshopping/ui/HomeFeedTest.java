/*
 * Exercises MainActivity's home feed: the category strip, the banner, the themed rows and the
 * paged goods grid, along with the intents each tile and category tap leaves behind. Its loadMore
 * and text helpers are shared with the other screen tests.
 */
package com.pay.wst.wstshopping.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home feed. */
public class HomeFeedTest extends JobTest {
    @Test
    public void homeFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView cats = main.findViewById(R.id.goods_types), grid = main.findViewById(R.id.recycle);
        assertEquals(6, cats.getAdapter().getItemCount());
        assertEquals("数码", text(cats, 5, R.id.category_name));
        Banner banner = main.findViewById(R.id.banner);
        // The banner's second child is its indicator, showing four dots with the first one filled.
        assertEquals("●○○○", ((TextView) banner.getChildAt(1)).getText().toString());
        banner.getChildAt(0).performClick();
        assertEquals(GoodsDetailsActivity.class.getName(), next(main).getComponent().getClassName());
        RecyclerView myzq = main.findViewById(R.id.fruit_recycle);
        assertEquals(3, myzq.getAdapter().getItemCount());
        assertEquals("天猫超市精选坚果礼盒", text(myzq, 0, R.id.goods_title));

        // The grid starts at 11 rows, and one scroll to the end adds 10 more.
        assertEquals(11, grid.getAdapter().getItemCount());
        loadMore(grid);
        settle();
        assertEquals("one page per scroll to the end", 21, grid.getAdapter().getItemCount());

        main.findViewById(R.id.nvzhuang).performClick();
        Intent open = next(main);
        assertEquals(HomeTypeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("女装城", open.getStringExtra("title"));
        cats.getLayoutManager().findViewByPosition(2).performClick();
        // The strip's tap passes its position as categoryIndex, so position 2 gives 2.
        assertEquals(2, next(main).getIntExtra("categoryIndex", -1));
    }

    /** The fragments' package is instrumented, so that their clock is the one the test moves on. */
    @Test
    @Config(instrumentedPackages = "com.pay.wst.wstshopping.ui.fragment")
    public void brandRowAndRefreshAfterMore() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        RecyclerView ppsg = c.get().findViewById(R.id.ppsg_list_view), grid = c.get().findViewById(R.id.recycle);
        assertEquals("the first page of the brand row's goods", 4, ppsg.getAdapter().getItemCount());
        loadMore(grid);
        settle();
        assertEquals(21, grid.getAdapter().getItemCount());
        // Three minutes pass on the clock the fragments read, and the pause and resume that follow
        // reload the feed from its first page.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        c.pause().resume();
        settle();
        assertEquals("a refresh shows the first page again", 11, grid.getAdapter().getItemCount());
    }

    /** Scrolls to the end, then sends one more scroll event there, as a repeated fling would. */
    static void loadMore(RecyclerView list) {
        // A large scroll reaches the end of the list in one call.
        list.scrollBy(0, 100000);
        try {
            // dispatchOnScrolled is private, so it is reached through reflection; if RecyclerView
            // renames it, the lookup fails here as an AssertionError.
            Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
            scrolled.setAccessible(true);
            // A dx of 0 and a dy of 1 act as a one-pixel downward scroll.
            scrolled.invoke(list, 0, 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text a shown row holds. */
    static String text(RecyclerView list, int position, int id) {
        // findViewByPosition gives null for a row that is not laid out, so the position must be
        // one currently on screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }
}
