/*
 * Drives the search screen, the search results screen and the clipboard prompt on the main screen,
 * all under Robolectric. Each action is checked through the Intent it starts, which next()
 * returns. Search history is checked straight from the "search" SharedPreferences file, so the
 * tests see what the screen saved. One test calls UnionApi directly to compare the server's 拼多多
 * results with and without the coupon filter.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.api.ResponseParser;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.pay.wst.wstshopping.ui.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search with its history and platform tabs, the results screen, the clipboard dialog. */
public class SearchTest extends JobTest {
    @Test
    public void search() {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // 淘宝 is the platform when no tab has been chosen, as the next assertion shows.
        Intent results = search(search, "连衣裙");
        assertEquals("连衣裙", results.getStringExtra("keyword"));
        assertEquals("淘宝", results.getStringExtra("platform"));
        search(search, "耳机");
        // History keeps the searches in the order they were made and stores them as one string
        // joined with ", ".
        assertEquals("连衣裙, 耳机", history().getString("HISTORY", null));

        // A fresh activity has to rebuild its list from the saved preferences, so this proves the
        // history outlives the screen.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.history_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("耳机", text(list, 1, R.id.history_text));
        ((View) search.findViewById(R.id.result_jd_text).getParent()).performClick();
        // The 京东 tab was chosen just above by clicking the parent of its label. Tapping history
        // row 1 then repeats 耳机 on that platform.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("京东", next(search).getStringExtra("platform"));
        click(search, "清空");
        assertEquals(0, list.getAdapter().getItemCount());
        // Clearing saves an empty string rather than removing the key. If the key were removed,
        // the default null would be returned and this assertion would fail.
        assertEquals("", history().getString("HISTORY", null));

        // This reuses the first search's Intent (连衣裙 on 淘宝), and putExtra replaces its keyword
        // with 耳机 in place.
        Activity found = Robolectric.buildActivity(SearchResultActivity.class, results.putExtra("keyword", "耳机")).setup().get();
        settle();
        assertEquals("耳机", ((TextView) found.findViewById(R.id.list_title)).getText().toString());
        RecyclerView goods = found.findViewById(R.id.list_recycler);
        // The list has 3 entries for 耳机, and the first two are checked by title.
        assertEquals(3, goods.getAdapter().getItemCount());
        assertEquals("蓝牙无线运动耳机", text(goods, 0, R.id.goods_title));
        assertEquals("降噪头戴式耳机", text(goods, 1, R.id.goods_title));
    }

    @Test
    public void clipboardDialog() {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "耳机"));
        // With 耳机 on the clipboard, starting MainActivity shows a dialog quoting it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("耳机", ((TextView) dialog.findViewById(R.id.clip_content_layout)).getText().toString());
        // Choosing 拼多多 opens the results screen for that platform and dismisses the dialog.
        dialog.findViewById(R.id.search_to_pdd).performClick();
        Intent open = next(main);
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("耳机", open.getStringExtra("keyword"));
        assertEquals("拼多多", open.getStringExtra("platform"));
        assertFalse(dialog.isShowing());

        // The clipboard still holds 耳机, so a second start shows the dialog again. This time it is
        // closed with sign_close.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // reset() forgets every earlier dialog, so getLatestDialog can be non-null below only if
        // the third start shows one.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("closed once, not shown again", ShadowDialog.getLatestDialog());
    }

    /** The 拼多多 search's coupon filter reaches the server: with it set, only goods with a coupon come back. */
    @Test
    public void pddSearchCouponFilter() {
        // The two queries differ only in the last flag. The server's 拼多多 data hold 7 goods, 6 of
        // which carry a coupon.
        List<Goods> all = ResponseParser.parseGoodsList("拼多多", JSON.parseObject(UnionApi.goodsSearch("拼多多", "1", "20", "0", "", false)), false);
        List<Goods> withCoupon = ResponseParser.parseGoodsList("拼多多", JSON.parseObject(UnionApi.goodsSearch("拼多多", "1", "20", "0", "", true)), false);
        assertEquals(7, all.size());
        assertEquals(6, withCoupon.size());
        for (Goods g : withCoupon) assertTrue(g.title, g.coupon > 0);
    }

    /**
     * Types the words, presses 搜索 and returns the Intent the screen started, or null if it started
     * none.
     */
    private static Intent search(Activity search, String words) {
        ((EditText) search.findViewById(R.id.result_search_text)).setText(words);
        click(search, "搜索");
        return next(search);
    }

    private static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on any text that contains the label, so
        // the first such view is clicked. If nothing matches, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static android.content.SharedPreferences history() {
        // This is the same private file the search screen writes its history to, as the assertions
        // on HISTORY show.
        return RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE);
    }
}
