/*
 * Checks the two goods-list screens against UnionServer's data: the themed list started from a
 * home tile and the category list started with a categoryIndex. Both share a price-sort header
 * that reorders the list on each tap and pages with loadMore. The empty and early-scroll cases
 * check that the list keeps working and asks for no extra page.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.pay.wst.wstshopping.ui.HomeFeedTest.loadMore;
import static com.pay.wst.wstshopping.ui.HomeFeedTest.text;
import static org.junit.Assert.assertEquals;

/** The themed list opened from a home tile and the category list. */
public class GoodsListsTest extends JobTest {
    @Test
    public void themedList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jhs).performClick();
        // The tile tap only records the intent, so the screen is built from it here.
        Activity list = Robolectric.buildActivity(HomeTypeActivity.class, next(main)).setup().get();
        settle();
        assertEquals("聚划算", ((TextView) list.findViewById(R.id.title)).getText().toString());
        RecyclerView goods = list.findViewById(R.id.result_list);
        assertEquals(4, goods.getAdapter().getItemCount());
        // Each price tap reorders the list, so the first and second taps lead with different
        // goods.
        sortByPrice(list);
        assertEquals("泰国金枕榴莲整颗", text(goods, 0, R.id.goods_title));
        sortByPrice(list);
        assertEquals("夏季碎花雪纺连衣裙", text(goods, 0, R.id.goods_title));
        assertEquals("男士商务免烫长袖衬衫", text(goods, 1, R.id.goods_title));
        // A scroll to the end adds no goods: the count stays at 4 and row 3 is the footer with its
        // no-more text.
        loadMore(goods);
        settle();
        assertEquals(4, goods.getAdapter().getItemCount());
        assertEquals("没有更多了", text(goods, 3, R.id.footer_text));
    }

    @Test
    public void categoryList() {
        Activity list = category(5);
        assertEquals("数码", ((TextView) list.findViewById(R.id.category_search_text)).getText().toString());
        RecyclerView goods = list.findViewById(R.id.category_goods_list);
        assertEquals(5, goods.getAdapter().getItemCount());
        sortByPrice(list);
        assertEquals("降噪头戴式耳机", text(goods, 0, R.id.goods_title));
        sortByPrice(list);
        assertEquals("迷你便携充电宝", text(goods, 0, R.id.goods_title));
        assertEquals("20000毫安快充充电宝", text(goods, 1, R.id.goods_title));

        RecyclerView cats = list.findViewById(R.id.category_type);
        // Position 0 of the category strip widens the search to every category, which loads a
        // fresh first page.
        cats.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        assertEquals("全部", ((TextView) list.findViewById(R.id.category_search_text)).getText().toString());
        assertEquals(11, goods.getAdapter().getItemCount());
        loadMore(goods);
        settle();
        assertEquals(21, goods.getAdapter().getItemCount());
    }

    @Test
    public void emptyCategoryStillTakesSortTaps() {
        // Empties the server's goods so the category's first page comes back with no rows.
        server.clearGoods();
        Activity list = category(5);
        assertEquals(View.VISIBLE, list.findViewById(R.id.result_goods).getVisibility());
        sortByPrice(list);
        // The price header takes this color once the tap registers.
        assertEquals(Color.parseColor("#ff8932"), ((TextView) list.findViewById(R.id.result_jg_text)).getCurrentTextColor());
    }

    @Test
    public void scrollBeforeCategoryAnswersAsksNoMore() {
        Activity list = category(5);
        RecyclerView goods = list.findViewById(R.id.category_goods_list);
        ((RecyclerView) list.findViewById(R.id.category_type)).getLayoutManager().findViewByPosition(0).performClick();
        // The scroll follows the category tap with no settle in between, so that page has not
        // answered yet.
        loadMore(goods);
        settle();
        assertEquals("one page for the tap, none for the scroll", 11, goods.getAdapter().getItemCount());
    }

    private static Activity category(int index) {
        // The index picks the category; 5 is the same one the home strip labels 数码.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("categoryIndex", index);
        Activity list = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        settle();
        return list;
    }

    /**
     * Taps the parent of the price text, which holds the click, then waits for the re-sorted page.
     */
    private static void sortByPrice(Activity list) {
        ((View) list.findViewById(R.id.result_jg_text).getParent()).performClick();
        settle();
    }
}
