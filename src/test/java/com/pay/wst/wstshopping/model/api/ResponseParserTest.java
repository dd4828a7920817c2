/*
 * Checks ResponseParser against hand-written JSON replies, with no server involved. Each test
 * feeds in one response layout and asserts the fields of the beans built from it: the success
 * envelope, coupon and price arithmetic, per-layout commission scales, the dropping of items
 * priced below zero, category list shaping, orders and addresses.
 */
package com.pay.wst.wstshopping.model.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pay.wst.wstshopping.model.bean.Goods;
import com.pay.wst.wstshopping.model.bean.GoodsCategory;
import com.pay.wst.wstshopping.model.bean.MyAddress;
import com.pay.wst.wstshopping.model.bean.Order;
import com.pay.wst.wstshopping.model.bean.OrderDetail;
import com.pay.wst.wstshopping.model.bean.PayOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private static final double EPS = 1e-9;

    /** Parses JSON written with ' for " to keep the literals short. */
    private static JSONObject json(String s) {
        // Every apostrophe is swapped, so test data cannot contain a literal one.
        return JSON.parseObject(s.replace('\'', '"'));
    }

    private static JSONObject ok(String data) {
        // The envelope that counts as success is success true with result 0; data is appended as
        // raw JSON.
        return json("{'success':true,'result':0,'data':" + data + "}");
    }

    private static Goods one(String type, boolean newSearch, String item) {
        List<Goods> list = ResponseParser.parseGoodsList(type, ok("[" + item + "]"), newSearch);
        assertEquals(1, list.size());
        return list.get(0);
    }

    @Test
    public void payloadIsReadOnlyWhenSuccessTrueAndResultZero() {
        String address = "[{'id':1,'name':'n'}]";
        assertEquals(1, ResponseParser.parseAddresses(ok(address)).size());
        // Turning either flag off empties the list, and so does a null response; in the same cases
        // parseUserInfo gives null instead of an empty bean.
        assertTrue(ResponseParser.parseAddresses(json("{'success':false,'result':0,'data':" + address + "}")).isEmpty());
        assertTrue(ResponseParser.parseAddresses(json("{'success':true,'result':1,'data':" + address + "}")).isEmpty());
        assertTrue(ResponseParser.parseAddresses(null).isEmpty());
        assertNotNull(ResponseParser.parseUserInfo(ok("{'tel':'13800000000'}")));
        assertNull(ResponseParser.parseUserInfo(json("{'success':false,'result':0,'data':{'tel':'1'}}")));
    }

    @Test
    public void couponComesFromInfoTextWhenFeeIsZeroOrAbsent() {
        // There is no fee field, so the coupon of 20 is read from the info text, and 100 - 20
        // gives the 80 paid.
        Goods old = one("淘宝", false, "{'zk_final_price':100,'coupon_info':'满100元减20元'}");
        assertEquals(20, old.coupon, EPS);
        assertEquals(80, old.nowPrice, EPS);
        // In the camelCase layout a fee of 0 also falls back to the text: 5 off 100 gives 95.
        Goods camel = one("天猫", true, "{'zkFinalPrice':100,'couponFee':0,'couponInfo':'满50元减5元'}");
        assertEquals(5, camel.coupon, EPS);
        assertEquals(95, camel.nowPrice, EPS);
        // A nonzero fee wins over the text, so the coupon is 10, not 20.
        Goods fee = one("淘宝", false, "{'zk_final_price':100,'coupon_fee':10,'coupon_info':'满100元减20元'}");
        assertEquals(10, fee.coupon, EPS);
        // Text with no amount in it leaves the coupon at 0.
        assertEquals(0, one("淘宝", false, "{'zk_final_price':100,'coupon_info':'无券'}").coupon, EPS);
    }

    @Test
    public void eachLayoutHasItsOwnPriceAndCommissionScale() {
        // Numbers may arrive as strings. user_type 1 changes goodsType even though the list was
        // asked for with another type; 100 - 10 is 90, and 4.5 equals 5% of the 90 paid.
        Goods tb = one("淘宝", false, "{'user_type':1,'zk_final_price':'100','coupon_fee':10,'commission_rate':'5'}");
        assertEquals("天猫", tb.goodsType);
        assertEquals(100, tb.oldPrice, EPS);
        assertEquals(90, tb.nowPrice, EPS);
        assertEquals(4.5, tb.profitMoney, EPS);
        // The camelCase layout sends the rate 100 times larger, 500 against 5, and must still give
        // 4.5.
        Goods tbNew = one("淘宝", true, "{'userType':0,'zkFinalPrice':100,'couponFee':10,'commissionRate':500}");
        assertEquals("淘宝", tbNew.goodsType);
        assertEquals(4.5, tbNew.profitMoney, EPS);
        // In the mixed list the type field picks each item's label: 30 - 5 is 25, and 2.5 is 10%
        // of that.
        Goods all = one("all", false, "{'type':2,'zk_final_price':30,'coupon_fee':5,'commission_rate':10}");
        assertEquals("京东", all.goodsType);
        assertEquals(25, all.nowPrice, EPS);
        assertEquals(2.5, all.profitMoney, EPS);
        // This layout reads price and commission from one-element arrays, and with no coupon the
        // price paid stays 50.
        Goods jd = one("京东", false, "{'skuId':'3','priceInfo':[{'price':50}],'commissionInfo':[{'commissionShare':20}]}");
        assertEquals("京东", jd.goodsType);
        assertEquals(50, jd.nowPrice, EPS);
        assertEquals(9, jd.profitMoney, EPS);
        // Prices here are in cents: 1990 is 19.9 and 500 is 5, leaving 14.9; a rate of 100 gives
        // 1.49, a tenth of the price paid.
        Goods pdd = one("拼多多", false, "{'minGroupPrice':1990,'couponDiscount':500,'couponStartTime':0,'couponEndTime':0,'promotionRate':100}");
        assertEquals(19.9, pdd.oldPrice, EPS);
        assertEquals(5, pdd.coupon, EPS);
        assertEquals(14.9, pdd.nowPrice, EPS);
        assertEquals(1.49, pdd.profitMoney, EPS);
    }

    @Test
    public void itemsWithNegativePriceAreDropped() {
        // A fee above the price gives 100 - 200 = -100, so only item b, at 80, survives.
        List<Goods> tb = ResponseParser.parseGoodsList("淘宝", ok("[{'num_iid':'a','zk_final_price':100,'coupon_fee':200},"
                + "{'num_iid':'b','zk_final_price':100,'coupon_fee':20}]"), false);
        assertEquals(1, tb.size());
        assertEquals("b", tb.get(0).skuId);
        // 100 cents is 1.00, and a coupon of 5 leaves a negative price.
        assertTrue(ResponseParser.parseGoodsList("拼多多", ok("[{'minGroupPrice':100,'couponDiscount':500,"
                + "'couponStartTime':0,'couponEndTime':0}]"), false).isEmpty());
        // A price of 5 with a discount of 10 is dropped the same way.
        assertTrue(ResponseParser.parseGoodsList("京东", ok("[{'priceInfo':[{'price':5}],'couponInfo':[{'couponList':"
                + "[{'discount':10,'getStartTime':0,'getEndTime':0}]}]}]"), false).isEmpty());
    }

    @Test
    public void categoryListsAddAllForTaobaoAndPreselectFirstOtherwise() {
        String tbData = "[{'rela_id':'r1','category_name':'女装','id':'7','img':'a.png','button_type':2},{'rela_id':'r2','category_name':'男装'}]";
        JSONObject tbResponse = json("{'success':true,'result':0,'accessUrl':'http://img/','data':" + tbData + "}");
        // Both the mixed type and this layout's own type build the same list: an extra 全部 entry
        // with an empty id comes first and is the only selected entry; accessUrl is prefixed to
        // img.
        for (String type : new String[]{"all", "淘宝"}) {
            List<GoodsCategory> list = ResponseParser.parseGoodsCategories(type, tbResponse);
            assertEquals(3, list.size());
            assertEquals("全部", list.get(0).typeName);
            assertEquals("", list.get(0).id);
            assertTrue(list.get(0).isSelected);
            assertFalse(list.get(1).isSelected);
            // rela_id becomes the entry's id, id moves to searchChildId, and button_type becomes
            // proType.
            assertEquals("r1", list.get(1).id);
            assertEquals("7", list.get(1).searchChildId);
            assertEquals("http://img/a.png", list.get(1).imageUrl);
            assertEquals(2, list.get(1).proType);
        }
        // With no data rows, the extra entry is not added either.
        assertTrue(ResponseParser.parseGoodsCategories("淘宝", ok("[]")).isEmpty());
        List<GoodsCategory> jd = ResponseParser.parseGoodsCategories("京东", ok("[{'id':'1','name':'手机'},{'id':'2','name':'电脑'}]"));
        List<GoodsCategory> pdd = ResponseParser.parseGoodsCategories("拼多多", ok("[{'catId':'1','catName':'食品'},{'catId':'2','catName':'百货'}]"));
        // The other two layouts add no extra entry and preselect their own first row instead.
        for (List<GoodsCategory> list : new List[]{jd, pdd}) {
            assertEquals(2, list.size());
            assertEquals("1", list.get(0).id);
            assertTrue(list.get(0).isSelected);
            assertFalse(list.get(1).isSelected);
        }
        assertEquals("手机", jd.get(0).typeName);
        assertEquals("食品", pdd.get(0).typeName);
    }

    @Test
    public void ordersCopyParentStatusAndDateIntoTheirLines() {
        // The order's status 1 and create_date are copied down into its line, while amount, jifen
        // and attr_name map to goodsNum, jb and norms.
        List<Order> orders = ResponseParser.parseOrders(ok("[{'order':{'bid':'B1','create_date':'2024-01-02','id':9,'total_money':12.5,'status':1},"
                + "'detail':[{'id':33,'pro_name':'茶','price':6.25,'amount':2,'attr_name':'大','jifen':1.5,'level':1}]},"
                + "{'order':{'bid':'B2','status':2}}]"));
        assertEquals(2, orders.size());
        Order order = orders.get(0);
        assertEquals("B1", order.orderNo);
        assertEquals(9, order.orderID);
        assertEquals(12.5, order.sumPrice, EPS);
        OrderDetail line = order.orderDetails.get(0);
        assertEquals(33, line.goodsId);
        assertEquals(2, line.goodsNum);
        assertEquals(1.5, line.jb, EPS);
        assertEquals("大", line.norms);
        assertEquals(1, line.parentStatus);
        assertEquals("2024-01-02", line.date);
        // An order without a detail array keeps a null list rather than an empty one.
        assertNull(orders.get(1).orderDetails);

        // memberAddress becomes the address and list becomes the order lines, with product_id
        // mapped to goodsId and sku_id to normsId.
        PayOrderInfo pay = ResponseParser.parsePayOrderInfo(ok("{'memberAddress':{'id':4,'name':'张三','tel':'13800000000',"
                + "'address':'1号','address_pre':'北京'},'list':[{'product_id':5,'sku_id':6,'pro_jifen':3,'amount':1,'price':9.9}]}"));
        assertEquals(4, pay.address.addId);
        assertEquals("北京", pay.address.address_pre);
        assertEquals(5, pay.orders.get(0).goodsId);
        assertEquals(6, pay.orders.get(0).normsId);
        assertEquals(3, pay.orders.get(0).jb, EPS);
        // An empty data object leaves both fields null.
        PayOrderInfo empty = ResponseParser.parsePayOrderInfo(ok("{}"));
        assertNull(empty.address);
        assertNull(empty.orders);
    }

    @Test
    public void addressesKeepPriorityAndIdAsSent() {
        // The second address sends only an id, so its priority defaults to 0.
        List<MyAddress> list = ResponseParser.parseAddresses(ok("[{'id':7,'name':'李四','tel':'13900000000','address':'2号',"
                + "'address_pre':'上海','priority':1},{'id':8}]"));
        assertEquals(2, list.size());
        MyAddress a = list.get(0);
        assertEquals(7, a.addId);
        assertEquals("李四", a.name);
        assertEquals("13900000000", a.tel);
        assertEquals("2号", a.address);
        assertEquals("上海", a.address_pre);
        assertEquals(1, a.priority);
        assertEquals(0, list.get(1).priority);
    }
}
