/*
 * Runs the shop screens end to end against the JobTest server: goods details with favourites and
 * coupon purchase, self-run and proprietary goods with the cart, order confirmation and payment,
 * orders by status with paging, addresses and favourites. Most tests sign in first and put data on
 * the server through UnionApi, then open screens and tap views by their exact text. Screens that
 * return results are hosted by the test, and their result code and Intent are passed back with
 * receiveResult, as the system would. settle() follows each action whose effect depends on a
 * server reply, before anything is read. The static helpers lay out RecyclerViews so their rows
 * exist before any row is touched.
 */
package com.pay.wst.wstshopping.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.pay.wst.wstshopping.JobTest;
import com.pay.wst.wstshopping.R;
import com.pay.wst.wstshopping.model.api.UnionApi;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.session.UserSession;
import com.pay.wst.wstshopping.ui.dialog.CouponDialog;
import com.pay.wst.wstshopping.ui.dialog.InvestPromptDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, self-run and proprietary goods, order confirmation and payment, orders, addresses, favourites. */
public class ShopJobTest extends JobTest {

    /** Clicks the view, or its nearest ancestor holding the android:onClick handler. */
    static void click(View v) {
        // Precondition: the view or one of its ancestors has a click listener. The loop has no
        // other stop, so a tree without one ends in an exception at the root.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
    }

    static void tap(View root, String text) {
        // Every TextView subclass is collected too, including buttons and checkboxes. Unlike
        // SearchTest's click, this needs the whole text to be equal, and the first match in
        // depth-first order wins.
        List<View> found = new ArrayList<>();
        find(root, TextView.class, found);
        for (View v : found)
            if (text.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        fail("no " + text);
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static <T extends View> void find(View v, Class<T> c, List<View> out) {
        // Pre-order traversal: the root is tested before its children, so the out list follows
        // layout order.
        if (c.isInstance(v))
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), c, out);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // RecyclerView creates view holders only during layout, so without this measure and layout
        // pass findViewHolderForAdapterPosition would give null. The 1000 by 5000 exact size
        // leaves room for every row these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    static View row(Activity a, int id, int pos) {
        // The position must be among the rows laid out in the 5000-pixel height; otherwise the
        // holder is null and this throws.
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    static int rows(Activity a, int id) {
        // For example, 11 orders plus the footer give 12 items, and this returns 11.
        return list(a, id).getAdapter().getItemCount() - 1; // less the load-more footer
    }

    @Test
    public void goodsDetails() {
        signIn();
        // Only these four fields are set. The title and the 89.0 old price asserted below are not
        // in the object passed in.
        Goods g = new Goods();
        g.skuId = "556001";
        g.goodsType = "淘宝";
        g.coupon = 20;
        g.nowPrice = 69;
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, new Intent().putExtra("mGoods", g));
        assertEquals("　 夏季碎花雪纺连衣裙", text(a, R.id.goods_details_title));
        assertEquals("89.0", text(a, R.id.old_price));
        assertEquals("69.0", text(a, R.id.dx_price));
        assertEquals("20.0", text(a, R.id.goods_details_coupon));
        // The recommendation list must hold at least two rows besides its footer.
        assertTrue(rows(a, R.id.goods_details_love) > 1);

        tap(a, "收藏");
        settle();
        assertEquals("收藏成功", toast());
        assertEquals("已收藏", text(a, R.id.collect_text));
        // A second screen for the same goods must read the favourite state back. Unfavouriting
        // there brings the server's count for this member back to 0.
        GoodsDetailsActivity again = open(GoodsDetailsActivity.class, new Intent().putExtra("mGoods", g));
        assertEquals("已收藏", text(again, R.id.collect_text));
        tap(again, "已收藏");
        settle();
        assertEquals("收藏", text(again, R.id.collect_text));
        assertEquals(0, JSON.parseObject(UnionApi.collectNum(UserSession.userInfo.memberId)).getIntValue("data"));

        // Each coupon purchase spends 20.0, so the balance goes from 50.0 to 30.0 and then to
        // 10.0.
        for (String left : new String[]{"30.0", "10.0"}) {
            tap(a, "领券购买");
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof CouponDialog);
            assertTrue(text(d.getWindow().getDecorView(), R.id.coupon_text).contains("¥20.0"));
            d.findViewById(R.id.coupon_confirm).performClick();
            settle();
            assertFalse(d.isShowing());
            assertEquals("抵现购买成功，账户余额" + left, toast());
        }
        // Once the balance is 10.0, the same tap shows InvestPromptDialog instead of the coupon
        // dialog.
        tap(a, "领券购买");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof InvestPromptDialog);
        d.findViewById(R.id.prompt_invest).performClick();
        assertEquals(InVestActivity.class.getName(), next(a).getComponent().getClassName());
        assertFalse(d.isShowing());
    }

    @Test
    public void ownGoodsDetails() {
        signIn();
        OwnGoodsDetailsActivity a = open(OwnGoodsDetailsActivity.class, new Intent().putExtra("skuId", "1"));
        assertEquals("　　自营 有机五常大米5kg", text(a, R.id.goods_details_title));
        assertEquals("59.9", text(a, R.id.now_price));
        assertEquals("1260", text(a, R.id.own_goods_buy_no));
        View adder = a.findViewById(R.id.norms_add);
        // Searching only inside norms_add keeps "+" and "−" from matching other views. The
        // quantity starts at 1 and goes to 2, then 3, then back to 2, so the total is 2 × 59.9 =
        // 119.8.
        tap(adder, "+");
        tap(adder, "+");
        tap(adder, "−");
        tap(a, "立即购买");
        Intent order = next(a);
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("skuId"));
        assertEquals(2, order.getIntExtra("quantity", 0));
        assertEquals(119.8, order.getDoubleExtra("totalPrice", 0), 1e-9);

        // The cart lives on the server, so the proprietary screen for the same goods id sees the
        // one item just added.
        tap(a, "加入购物车");
        settle();
        ProprietaryGoodsDetailsActivity p = open(ProprietaryGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1"));
        assertEquals("1", text(p, R.id.shoppingCatNumText));
    }

    @Test
    public void proprietaryGoodsDetails() {
        ProprietaryGoodsDetailsActivity a = open(ProprietaryGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "2"));
        assertEquals("　　自营 野生山茶油1L", text(a, R.id.pro_goods_title));
        assertEquals("128.0", text(a, R.id.pro_now_price));
        assertEquals("168.0", text(a, R.id.pro_old_price));
        // The user is not signed in yet, so the cart count reads 0.
        assertEquals("0", text(a, R.id.shoppingCatNumText));

        signIn();
        // Goods 2 with quantity 1 and goods 3 with quantity 2 show as "2", which counts cart
        // entries, not the 3 units.
        UnionApi.addCart(UserSession.userInfo.memberId, "2", "1");
        UnionApi.addCart(UserSession.userInfo.memberId, "3", "2");
        a = open(ProprietaryGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "2"));
        assertEquals("2", text(a, R.id.shoppingCatNumText));
        tap(a, "立即购买");
        Intent order = next(a);
        assertEquals("2", order.getStringExtra("skuId"));
        // Buying at once takes a single unit: 1 × 128.0.
        assertEquals(128.0, order.getDoubleExtra("totalPrice", 0), 1e-9);
    }

    @Test
    public void buyWithoutGoodsDetails() {
        signIn();
        // No goods has id 99, so neither screen can start an order, and the own-goods screen
        // reports that it failed to load the product.
        ProprietaryGoodsDetailsActivity p = open(ProprietaryGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "99"));
        tap(p, "立即购买");
        assertNull(next(p));
        OwnGoodsDetailsActivity a = open(OwnGoodsDetailsActivity.class, new Intent().putExtra("skuId", "99"));
        tap(a, "立即购买");
        tap(a, "加入购物车");
        assertNull(next(a));
        assertEquals("产品获取失败", toast());
    }

    @Test
    public void orderConfirmationAndPayment() {
        signIn();
        String me = UserSession.userInfo.memberId;
        // 张三, the first address added, is the one the order screen shows at first.
        UnionApi.optAddress(me, 0, "张三", "13900000001", "文三路1号", "浙江省 杭州市 西湖区", 1, 1);
        UnionApi.optAddress(me, 0, "李四", "13900000002", "天河路2号", "广东省 广州市 天河区", 2, 1);
        SureOrderActivity a = open(SureOrderActivity.class, new Intent().putExtra("skuId", "1")
                .putExtra("quantity", 2).putExtra("totalPrice", 119.8));
        assertEquals("张三  13900000001", text(a, R.id.sure_name_tel));
        assertEquals("x2", text(a, R.id.detail_num));
        assertEquals("合计：¥119.8", text(a, R.id.sure_total));

        tap(a, "配送方式");
        // The delivery-way screen is opened for a result. The test hosts it and passes its code
        // 998 and result Intent back to the order screen.
        ShadowActivity.IntentForResult way = shadowOf(a).getNextStartedActivityForResult();
        ChooseGetWayActivity choose = open(ChooseGetWayActivity.class, way.intent);
        tap(choose, "快递发货");
        tap(choose, "确定");
        assertEquals(998, shadowOf(choose).getResultCode());
        shadowOf(a).receiveResult(way.intent, 998, shadowOf(choose).getResultIntent());
        // Choosing 快递发货 makes the order screen show 发货.
        assertEquals("发货", text(a, R.id.sure_way));

        // The click handler is on an ancestor of the name and phone line, which click() finds.
        click(a.findViewById(R.id.sure_name_tel));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(999, pick.requestCode);
        MyAddressActivity addresses = open(MyAddressActivity.class, pick.intent);
        // Row 1 is 李四. Clicking a row in picking mode ends the address screen with code 998.
        row(addresses, R.id.address_list_recycle, 1).performClick();
        assertEquals(998, shadowOf(addresses).getResultCode());
        shadowOf(a).receiveResult(pick.intent, 998, shadowOf(addresses).getResultIntent());
        assertEquals("李四  13900000002", text(a, R.id.sure_name_tel));
        // The address line is the area followed directly by the street, with no space between.
        assertEquals("广东省 广州市 天河区天河路2号", text(a, R.id.sure_address));

        tap(a, "提交订单");
        Intent payIntent = next(a);
        // Products are passed as skuId:quantity, so "1:2" here. isPick is "0" after 快递发货 was
        // chosen.
        assertEquals("1:2", payIntent.getStringExtra("products"));
        assertEquals("0", payIntent.getStringExtra("isPick"));
        PayChooseActivity pay = open(PayChooseActivity.class, payIntent);
        assertEquals("119.8", text(pay, R.id.pay_choose_money));
        // The PayTask stub answers unpaid unless told otherwise, so the order is saved with status
        // 1 and listed as 待付款.
        tap(pay, "确认支付");
        settle();
        assertEquals("支付失败", toast());
        Intent orders = next(pay);
        assertEquals(1, orders.getIntExtra("orderStatus", -1));
        OrderActivity o = open(OrderActivity.class, orders);
        assertEquals(1, rows(o, R.id.result_list));
        assertEquals("待付款", text(row(o, R.id.result_list, 0), R.id.order_status));
        assertEquals("合计：¥119.8", text(row(o, R.id.result_list, 0), R.id.order_sum));

        // The finally block turns paying off again even if a tap throws, so later tests do not
        // pay.
        PayTask.setPaidForTest(true);
        try {
            tap(pay, "确认支付");
            settle();
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals("支付成功", toast());
        // A paid order moves on to status 2, and the payment screen closes.
        Intent shipping = next(pay);
        assertEquals(2, shipping.getIntExtra("orderStatus", -1));
        assertTrue(pay.isFinishing());
        o = open(OrderActivity.class, shipping);
        assertEquals(1, rows(o, R.id.result_list));
        assertEquals("合计：¥119.8", text(row(o, R.id.result_list, 0), R.id.order_sum));
        tap(o, "待付款");
        settle();
        assertEquals(1, rows(o, R.id.result_list)); // only the first, unpaid try's order
    }

    @Test
    public void orderConfirmationWithoutAddress() {
        signIn();
        SureOrderActivity a = open(SureOrderActivity.class, new Intent().putExtra("skuId", "3"));
        tap(a, "提交订单");
        assertEquals("请选择收货地址", toast());
        assertNull(next(a));
    }

    @Test
    public void ordersByStatus() {
        signIn();
        String me = UserSession.userInfo.memberId;
        UnionApi.placeOrderZF("1", "1:1", me, "", 1, "文三路1号", "13900000001", "张三");
        // The second order has two product lines, 2:2 and 3:1, so its row shows two detail views.
        // The first is one unit of goods 1, which totals 59.9.
        UnionApi.placeOrderZF("0", "2:2,3:1", me, "", 1, "天河路2号", "13900000002", "李四");
        OrderActivity a = open(OrderActivity.class, new Intent().putExtra("orderStatus", 0));
        assertEquals(2, rows(a, R.id.result_list));
        assertEquals("合计：¥59.9", text(row(a, R.id.result_list, 0), R.id.order_sum));
        assertEquals(2, ((ViewGroup) row(a, R.id.result_list, 1).findViewById(R.id.order_details)).getChildCount());

        // No order waits for shipping, so the empty view replaces the list.
        tap(a, "待发货");
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_order).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.result_list).getVisibility());
        tap(a, "待付款");
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.result_list).getVisibility());
        assertEquals(2, rows(a, R.id.result_list));
        assertEquals(View.VISIBLE, row(a, R.id.result_list, 1).findViewById(R.id.order_pay).getVisibility());

        // Tapping an unpaid row tries to pay it. The stub refuses, so only a toast follows and no
        // screen is started.
        row(a, R.id.result_list, 1).performClick();
        settle();
        assertEquals("支付失败", toast());
        assertNull(next(a));
    }

    @Test
    public void ordersPagedAcrossTabsAndReturns() {
        signIn();
        placeOrders(11);
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, new Intent()).setup();
        OrderActivity a = c.get();
        settle();
        // Pages hold 10 orders, so one load-more brings the list from 10 to 11.
        HomeFeedTest.loadMore(list(a, R.id.result_list));
        settle();
        assertEquals(11, rows(a, R.id.result_list));
        tap(a, "待付款");
        settle();
        assertEquals("the new tab's first page alone", 10, rows(a, R.id.result_list));
        HomeFeedTest.loadMore(list(a, R.id.result_list));
        settle();
        c.pause().resume();
        settle();
        assertEquals("back from another app: the first page again", 10, rows(a, R.id.result_list));
    }

    @Test
    public void ordersLoadMoreAfterAFailedTry() {
        signIn();
        placeOrders(11);
        OrderActivity a = open(OrderActivity.class, new Intent());
        server.stop();
        // With the server stopped, the load fails and shows a toast.
        HomeFeedTest.loadMore(list(a, R.id.result_list));
        settle();
        assertEquals("网络请求失败", toast());
        restartServer();
        placeOrders(11);
        // After the restart this retried load still reaches 11 rows, so the failed try did not
        // count as a loaded page.
        HomeFeedTest.loadMore(list(a, R.id.result_list));
        settle();
        assertEquals(11, rows(a, R.id.result_list));
    }

    private static void placeOrders(int n) {
        for (int i = 0; i < n; i++)
            UnionApi.placeOrderZF("1", "1:1", UserSession.userInfo.memberId, "", 1, "文三路1号", "13900000001", "张三");
    }

    @Test
    public void addresses() {
        signIn();
        // Pausing and resuming through the controller makes the list reload, which is how new and
        // edited addresses show up.
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity a = c.get();
        settle();
        String[][] entries = {{"张三", "13900000001", "文三路1号"}, {"李四", "13900000002", "天河路2号"}};
        for (String[] e : entries) {
            tap(a, "添加收货地址");
            EditAddressActivity edit = open(EditAddressActivity.class, next(a));
            // Adding a new address hides the delete control.
            assertEquals(View.GONE, edit.findViewById(R.id.remove_text).getVisibility());
            ((EditText) edit.findViewById(R.id.edit_name)).setText(e[0]);
            ((EditText) edit.findViewById(R.id.edit_tel)).setText(e[1]);
            ((EditText) edit.findViewById(R.id.detail_address)).setText(e[2]);
            // Only the first entry, found by reference, gets an area and is made the default.
            if (e == entries[0]) {
                tap(edit, "所在地区");
                List<View> lists = new ArrayList<>();
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, lists);
                // The three lists are province, city and district, and 1 - i % 2 picks positions
                // 1, 0 and 1. That gives 浙江省, 杭州市 and 西湖区, and the third pick closes the dialog.
                for (int i = 0; i < 3; i++)
                    ((ListView) lists.get(i)).performItemClick(null, 1 - i % 2, 0);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals("浙江省", text(edit, R.id.province));
                assertEquals("杭州市", text(edit, R.id.city));
                assertEquals("西湖区", text(edit, R.id.country));
                        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(true);
            }
            tap(edit, "保存");
            settle();
            assertEquals("保存成功", toast());
            assertTrue(edit.isFinishing());
            c.pause().resume();
            settle();
        }
        int list = R.id.address_list_recycle;
        assertEquals(2, rows(a, list));
        assertEquals("浙江省 杭州市 西湖区文三路1号", text(row(a, list, 0), R.id.address_text));
        assertEquals("默认地址", text(row(a, list, 0), R.id.address_default));
        assertEquals("设为默认", text(row(a, list, 1), R.id.address_default));

        // Making row 1 the default moves the label away from row 0.
        row(a, list, 1).findViewById(R.id.address_default).performClick();
        settle();
        assertEquals("设为默认成功", toast());
        assertEquals("设为默认", text(row(a, list, 0), R.id.address_default));
        assertEquals("默认地址", text(row(a, list, 1), R.id.address_default));

        // The copy holds the same area-plus-street text that the row shows.
        row(a, list, 0).findViewById(R.id.address_copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("浙江省 杭州市 西湖区文三路1号", cm.getPrimaryClip().getItemAt(0).getText().toString());

        row(a, list, 0).findViewById(R.id.address_edit).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, next(a));
        // Opening a saved address gives the edit title, and its area is already filled in.
        assertEquals(EditAddressActivity.TITLE_EDIT, text(edit, R.id.titleText));
        assertEquals("杭州市", text(edit, R.id.city));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("张三丰");
        tap(edit, "保存");
        settle();
        c.pause().resume();
        settle();
        assertEquals("张三丰", text(row(a, list, 0), R.id.address_name));

        // Deleting row 1 (李四) leaves only the renamed 张三丰.
        row(a, list, 1).findViewById(R.id.address_delete).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(1, rows(a, list));
        assertEquals("张三丰", text(row(a, list, 0), R.id.address_name));
    }

    @Test
    public void favourites() {
        signIn();
        String[][] goods = {{"556001", "夏季碎花雪纺连衣裙"}, {"556005", "男士商务免烫长袖衬衫"}, {"880001", "拼多多 云南高山小土豆10斤"}};
        for (String[] g : goods) {
            Goods item = new Goods();
            item.skuId = g[0];
            item.title = g[1];
            UnionApi.collect(UserSession.userInfo.memberId, item);
        }
        // The list matches the three favourites just saved on the server.
        CollectActivity a = open(CollectActivity.class, new Intent().putExtra("collectLength", 3));
        int list = R.id.collect_list;
        assertEquals(3, rows(a, list));
        assertEquals("男士商务免烫长袖衬衫", text(row(a, list, 1), R.id.goods_title));
        // The checkboxes stay hidden until 管理 is pressed.
        assertEquals(View.GONE, row(a, list, 0).findViewById(R.id.goods_check).getVisibility());

        tap(a, "管理");
        assertEquals(View.VISIBLE, a.findViewById(R.id.manage_layout).getVisibility());
        CheckBox all = a.findViewById(R.id.collect_checkBox);
        // The select-all box turns on only when the third and last row is checked (i == 2).
        for (int i = 0; i < 3; i++) {
            row(a, list, i).findViewById(R.id.goods_check).performClick();
            assertEquals(i == 2, all.isChecked());
        }
        // Pressing select-all while everything is checked clears every row.
        all.performClick();
        assertFalse(((CheckBox) row(a, list, 2).findViewById(R.id.goods_check)).isChecked());
        // Only row 1 is checked and deleted, so the potato moves up to row 1.
        row(a, list, 1).findViewById(R.id.goods_check).performClick();
        tap(a, "删除");
        settle();
        assertEquals(2, rows(a, list));
        assertEquals("拼多多 云南高山小土豆10斤", text(row(a, list, 1), R.id.goods_title));

        all.performClick();
        assertTrue(((CheckBox) row(a, list, 0).findViewById(R.id.goods_check)).isChecked());
        tap(a, "删除");
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_collect).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.manage_btn).getVisibility());
        // Even with collectLength 1, the empty view shows, because no favourites remain on the
        // server.
        a = open(CollectActivity.class, new Intent().putExtra("collectLength", 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_collect).getVisibility());
    }
}
