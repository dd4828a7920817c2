// Stand-in for the app's own servers (union.example:18080/wst-union, goods.example:9999/taoke, the fixed-IP /aig shop), reached through the JVM's http.proxyHost/http.proxyPort.
// union.example answers over TLS only: https.proxyHost/https.proxyPort lead to tunnelPort(), which answers CONNECT and
// pipes the bytes to the same routes served over TLS, with the key for union.example that the build makes (stub-tls.p12).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UnionServer {
    private interface Route {
        Object answer(JSONObject r);
    }

    private static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    private static final String U = "/wst-union/", T = "/taoke/", A = "/aig/";
    private static final String NOTIFY_URL = "https://union.example:18080/wst-union/pay/notify";
    private static final String[] PLATFORMS = {"tb", "tmall", "jd", "pdd"};

    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private final JSONObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<String, JSONObject> cards = new HashMap<>();
    private final Map<String, JSONObject> services = new HashMap<>();
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, List<JSONObject>> store = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<JSONObject> goods = new ArrayList<>();
    private final List<JSONObject> own;
    private final Random random = new Random();
    private long nextId = 2001;

    public static UnionServer start(int port) {
        try {
            UnionServer s = new UnionServer(port);
            s.server.start();
            s.secure.start();
            Thread t = new Thread(s::tunnel, "stub-tunnel");
            t.setDaemon(true);
            t.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port that takes the app's CONNECT requests for its TLS server (https.proxyPort). */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last SMS code issued to that phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Takes every goods item off sale, so each goods list answers empty. */
    public void clearGoods() {
        goods.clear();
    }

    public static void main(String[] args) {
        UnionServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18099);
        JSONObject m = list(s.seed, "members").get(0);
        System.out.println("UnionServer on port " + s.port() + " (http.proxyPort), tunnel " + s.tunnelPort() + " (https.proxyPort), login "
                + m.getString("tel") + " / " + m.getString("pwd"));
    }

    private UnionServer(int port) throws IOException {
        try (InputStream in = UnionServer.class.getResourceAsStream("/stub-seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (JSONObject m : list(seed, "members")) members.put(m.getString("id"), m);
        for (JSONObject c : list(seed, "cards")) cards.put(c.getString("card_no"), c);
        for (JSONObject a : list(seed, "serviceApps")) services.put(a.getString("member_id"), a);
        for (JSONObject i : list(seed, "incomes")) {
            i.put("date", LocalDate.now().minusDays(i.getIntValue("daysAgo")).toString());
            rows("income").add(i);
        }
        JSONArray fields = seed.getJSONArray("goodsFields");
        for (int i = 0; i < seed.getJSONArray("goods").size(); i++) {
            JSONArray row = seed.getJSONArray("goods").getJSONArray(i);
            JSONObject g = new JSONObject();
            for (int j = 0; j < fields.size(); j++) g.put(fields.getString(j), row.get(j));
            goods.add(g);
        }
        own = list(seed, "ownGoods");
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/", this::handle);
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
    }

    /** The TLS context of union.example, from the key pair that the build writes beside the seed. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = UnionServer.class.getResourceAsStream("/stub-tls.p12")) {
            char[] pass = "stub-tls".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Takes each CONNECT: reads its head, answers 200, then pipes the bytes both ways to the TLS server. */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                InputStream in = client.getInputStream();
                int b, matched = 0; // how much of the blank line that ends the CONNECT head has been read
                while (matched < 4 && (b = in.read()) != -1)
                    matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
                client.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, upstream.getOutputStream(), upstream);
                pipe(upstream.getInputStream(), client.getOutputStream(), client);
            } catch (IOException e) {
                if (!tunnel.isClosed()) e.printStackTrace();
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out, Socket to) {
        Thread t = new Thread(() -> {
            try (Socket s = to) {
                in.transferTo(out);
            } catch (IOException ignored) {
                // the other side closed
            }
        }, "stub-pipe");
        t.setDaemon(true);
        t.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("union.example".equals(ex.getRequestURI().getHost())) {
            send(ex, 403, "text/plain", "union.example answers over TLS only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (uploads.containsKey(path)) {
            send(ex, 200, "application/octet-stream", uploads.get(path));
            return;
        }
        Route route = routes.get(path);
        int status = route == null ? 404 : 200;
        JSONObject reply = obj("success", true, "result", 0);
        try {
            if (route == null) throw new Refusal("未知接口 " + path);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JSONObject r = path.endsWith("/webUpload") ? multipart(body)
                    : type != null && type.startsWith("application/x-www-form-urlencoded") ? form(body)
                    : body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            reply.put("data", route.answer(r));
            if (path.endsWith("/localCategory")) reply.put("accessUrl", seed.getString("accessUrl"));
        } catch (RuntimeException e) {
            if (!(e instanceof Refusal)) {
                e.printStackTrace();
                status = 500;
            }
            reply = obj("success", false, "result", 1, "msg", e.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void routes() {
        // members, codes and sign-up
        on(U + "web/dologin", r -> {
            JSONObject m = byTel(r.getString("tel"));
            if (m == null) throw new Refusal("该手机号未注册");
            if (!m.getString("pwd").equals(r.getString("pwd"))) throw new Refusal("密码错误");
            return m;
        });
        on(U + "my/upMemInfo", r -> {
            JSONObject m = member(r), p = members.get(m.getString("parent_mem_id"));
            return p == null ? obj("parent_mem_id", 0) : obj("parent_mem_id", p.get("id"), "nick_name", p.get("nick_name"), "tel", p.get("tel"));
        });
        on(U + "web/getSmsVerifierCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(r.getString("telNo"), code);
            System.out.println("[UnionServer] SMS code for " + r.getString("telNo") + ": " + code);
            return null;
        });
        on(U + "web/forget", r -> {
            JSONObject m = byTel(r.getString("telNo"));
            if (m == null) throw new Refusal("该手机号未注册");
            checkCode(r.getString("telNo"), r.getString("code"));
            m.put("pwd", r.getString("pwd"));
            return null;
        });
        on(U + "web/queryTjCode", r -> {
            for (JSONObject m : members.values()) {
                if (m.getString("tj_code").equals(r.getString("tjCode"))) return obj("id", m.get("id"), "service_id", m.get("service_id"), "nick_name", m.get("nick_name"));
            }
            throw new Refusal("邀请码不存在");
        });
        on(U + "service/queryServiceCode", r -> {
            for (JSONObject s : list(seed, "services")) if (s.getString("code").equals(r.getString("serviceCode"))) return s;
            throw new Refusal("服务商邀请码不存在");
        });
        on(U + "web/saveUser", r -> {
            String tel = r.getString("telNo");
            checkCode(tel, r.getString("code"));
            if (byTel(tel) != null) throw new Refusal("该手机号已注册");
            if (!members.containsKey(r.getString("memberId"))) throw new Refusal("邀请码不存在");
            long id = nextId++;
            JSONObject m = obj("id", id, "tel", tel, "pwd", r.getString("pwd"), "nick_name", r.getString("nickName"), "sex", r.get("sex"),
                    "tj_code", "VIP" + id, "balance", 0.0, "parent_mem_id", r.getLongValue("memberId"), "service_id", r.getString("serviceId"), "create_date", now());
            members.put(String.valueOf(id), m);
            return m;
        });
        on(U + "web/saveMember", r -> {
            JSONObject m = member(r);
            m.put("pic", r.get("pic"));
            m.put("nick_name", r.get("nickName"));
            m.put("sex", r.get("sex"));
            m.put("email", r.get(" email"));
            return m;
        });
        on(U + "web/webUpload", r -> {
            String name = r.getString("name");
            String path = U + "upload/" + (uploads.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            uploads.put(path, (byte[]) r.get("bytes"));
            return "https://union.example:18080" + path;
        });
        on(U + "my/bindPayeeAcc", r -> {
            JSONObject m = member(r);
            checkCode(m.getString("tel"), r.getString("code"));
            m.put("ali_pay_no", r.get("aliPayNo"));
            m.put("wx_pay_no", r.get("wxPayNo"));
            return m;
        });
        // service-provider applications and payment orders
        on(U + "service/memToService", r -> {
            JSONObject m = member(r);
            JSONObject a = obj("id", nextId++, "member_id", m.get("id"), "union_center_id", r.get("unionCenterId"), "parent_id", r.get("parentId"),
                    "ser_name", r.get("serName"), "tel", r.get("telNo"), "id_card", r.get("idCard"), "address", r.get("address"), "status", 0,
                    "innet_fee", seed.getDouble("serviceFee"), "order_no", orderNo(), "create_date", now());
            services.put(m.getString("id"), a);
            return a;
        });
        Route ifService = r -> services.get(member(r).getString("id"));
        on(U + "service/ifMemService", ifService);
        on(U + "web/ifMemService", ifService);
        // The order string ends in the fixed sign=stub, and app_id is fixed too; a real Alipay
        // order string carries the merchant's signature over its other parameters.
        Route pay = r -> {
            String no = r.getString("orderNo");
            return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount(payable(no))
                    + "&notify_url=" + URLEncoder.encode(NOTIFY_URL, StandardCharsets.UTF_8) + "&sign=stub";
        };
        on(U + "pay/aliAppPay", pay);
        on(U + "pay/orderPay", pay);
        // the payment service's notice of a payment: an order goes to 待发货 (2), an application to approved (2)
        on(U + "pay/notify", r -> {
            // No signature is checked on this notice, unlike Alipay's asynchronous notices, which
            // carry a sign that the receiver verifies; only the amount is compared, and the plain
            // reply success is the answer Alipay expects.
            JSONObject p = payable(r.getString("out_trade_no"));
            if (r.getDoubleValue("total_amount") != ((Number) amount(p)).doubleValue()) throw new Refusal("金额不符");
            if (p.getIntValue("status") < 2) p.put("status", 2);
            return "success";
        });
        // sign-in
        on(U + "sign/signReward", r -> seed.getJSONArray("signRewards"));
        on(U + "sign/markMembers", r -> {
            JSONObject m = member(r);
            LocalDate d = LocalDate.now();
            int isSign = signedOn(m, d) ? 1 : 0, streak = 0;
            for (d = d.minusDays(1 - isSign); signedOn(m, d); d = d.minusDays(1)) streak++;
            return obj("signDay", streak == 0 ? 0 : (streak - 1) % 7 + 1, "isSign", isSign);
        });
        on(U + "sign/signMembers", r -> {
            JSONObject m = member(r);
            if (signedOn(m, LocalDate.now())) throw new Refusal("今日已签到");
            add("sign", m, "money", r.getDoubleValue("money"), "type", r.get("type"), "date", LocalDate.now().toString());
            m.put("balance", round(m.getDoubleValue("balance") + r.getDoubleValue("money")));
            return m;
        });
        on(U + "sign/signRecord", r -> page(mine("sign", member(r)), r));
        // money: recharge cards, coupon cash, withdrawals, profits
        on(U + "web/recharge", r -> {
            JSONObject m = member(r), c = cards.get(r.getString("cardNo"));
            if (c == null) throw new Refusal("充值卡不存在");
            if (c.getBooleanValue("used")) throw new Refusal("充值卡已使用");
            if (!c.getString("pwd").equals(r.getString("pwd"))) throw new Refusal("充值卡密码错误");
            c.put("used", true);
            add("recharge", m, "card_no", c.get("card_no"), "recharge_money", c.get("money"));
            m.put("balance", round(m.getDoubleValue("balance") + c.getDoubleValue("money")));
            m.put("card_no", c.get("card_no"));
            return m;
        });
        on(U + "web/rechargeList", r -> page(mine("recharge", member(r)), r));
        on(U + "web/cashOpt", r -> {
            JSONObject m = member(r);
            double dx = r.getDoubleValue("dxMoney");
            if (dx > m.getDoubleValue("balance")) throw new Refusal("账户余额不足");
            m.put("balance", round(m.getDoubleValue("balance") - dx));
            add("cash", m, "order_no", orderNo(), "dx_money", dx, "platform", r.get("platform"), "pro_id", r.get("proId"), "pro_name", r.get("proName"),
                    "pro_img", r.get("proImg"), "discount_valid_start_date", r.get("startDate"), "discount_valid_end_date", r.get("endDate"));
            return m;
        });
        on(U + "web/cashList", r -> page(mine("cash", member(r)), r));
        on(U + "my/getDrawFee", r -> seed.getString("drawFeeRate"));
        on(U + "my/applyDraw", r -> {
            JSONObject m = member(r), w = wallet(m);
            double money = r.getDoubleValue("drawMoney");
            if (money > w.getDoubleValue("total_fee") - w.getDoubleValue("total_draw_fee")) throw new Refusal("提现金额超过可提现余额");
            add("draw", m, "order_no", orderNo(), "draw_money", money, "fee", round(money * seed.getDoubleValue("drawFeeRate")),
                    "payee_acc", r.get("payee_acc"), "acc_type", r.get("accType"), "status", 0);
            return null;
        });
        on(U + "my/myDrawList", r -> page(mine("draw", member(r)), r));
        on(U + "my/myWallet", r -> wallet(member(r)));
        on(U + "my/myIncome", r -> income(member(r)));
        on(U + "my/myFriends", r -> page(children(member(r)).stream().map(this::income).collect(Collectors.toList()), r));
        on(U + "my/myInvite", r -> page(children(member(r)).stream()
                .map(c -> obj("name", c.get("nick_name"), "tel", c.get("tel"), "create_date", c.get("create_date"))).collect(Collectors.toList()), r));
        // favourites
        on(U + "web/collect", r -> add("collect", member(r), "pro_id", r.get("proId"), "pro_name", r.get("proName"), "platform", r.get("platform"),
                "img", r.get("img"), "old_price", r.get("oldPrice"), "off_price", r.get("offPirce"), "buy_num", r.get("buyNum"), "off_fee", r.get("offFee"),
                "pro_url", r.get("proUrl"), "coupon_url", r.get("couponUrl"), "coupon_end_date", r.get("couponEndDate"), "coupon_start_date", r.get("couponStartDate")));
        on(U + "web/ifCollect", r -> mine("collect", member(r)).stream().filter(c -> Objects.equals(c.getString("pro_id"), r.getString("proId"))
                && Objects.equals(c.getString("platform"), r.getString("platform"))).findFirst().orElse(null));
        on(U + "web/cancelCollect", r -> {
            List<String> ids = Arrays.asList(r.getString("collectIds").split(","));
            rows("collect").removeIf(c -> ids.contains(c.getString("id")));
            return null;
        });
        on(U + "web/collectList", r -> page(mine("collect", member(r)), r));
        on(U + "web/collectNum", r -> mine("collect", member(r)).size());
        // addresses
        on(U + "web/optAddress", r -> {
            JSONObject m = member(r);
            List<JSONObject> mine = mine("address", m);
            long addId = r.getLongValue("addId");
            JSONObject a = mine.stream().filter(x -> x.getLongValue("id") == addId).findFirst().orElse(null);
            if (addId != 0 && a == null) throw new Refusal("地址不存在");
            if (r.getIntValue("optFlag") == 0) {
                rows("address").remove(a);
                return null;
            }
            if (a == null) a = add("address", m);
            if (r.getIntValue("priority") == 1) mine.forEach(x -> x.put("priority", 2));
            for (String k : new String[]{"name", "tel", "address", "address_pre", "priority"}) a.put(k, r.get(k));
            return a;
        });
        on(U + "web/queryAddrList", r -> mine("address", member(r)));
        // self-run shop: goods, cart, orders
        on(U + "web/prolist", r -> page(own, r));
        on(U + "web/productDetail", r -> own(r.getString("productId")));
        on(A + "web/productDetail", r -> own(r.getString("productId")));
        on(U + "web/addCart", r -> {
            String id = member(r).getString("id");
            own(r.getString("proId"));
            carts.computeIfAbsent(id, k -> new LinkedHashMap<>()).merge(r.getString("proId"), r.getIntValue("num"), Integer::sum);
            return null;
        });
        on(A + "jiekou/query", r -> carts.getOrDefault(member(r).getString("id"), Collections.emptyMap()).size());
        Route order = r -> {
            JSONObject m = member(r);
            JSONArray detail = new JSONArray();
            double total = 0;
            for (String p : r.getString("products").split(",")) {
                if (p.trim().isEmpty()) continue;
                String[] idNum = p.trim().split(":");
                JSONObject g = own(idNum[0]);
                int n = idNum.length > 1 ? Integer.parseInt(idNum[1]) : 1;
                detail.add(obj("id", g.get("id"), "pic", g.get("pic"), "pro_name", g.get("pro_name"), "price", g.get("sale_price"), "amount", n,
                        "attr_name", "", "jifen", g.getIntValue("pro_jifen") * n, "level", 0));
                total += g.getDoubleValue("sale_price") * n;
            }
            if (detail.isEmpty()) throw new Refusal("请选择商品");
            JSONObject o = obj("id", nextId++, "bid", orderNo(), "create_date", now(), "total_money", round(total), "status", 1, "memo", r.get("memo"),
                    "address", r.containsKey("selflite") ? r.get("selflite") : r.get("address"), "tel", r.get("tel"), "shouhuoren", r.get("shouhuoren"), "is_pick", r.get("isPick"));
            rows("order").add(obj("member_id", m.get("id"), "order", o, "detail", detail));
            return obj("order_no", o.get("bid"));
        };
        on(U + "web/orderZF", order);
        on(U + "web/orderByAmontZF", order);
        on(U + "web/queryOrderList", r -> {
            int status = r.getIntValue("status");
            return page(mine("order", member(r)).stream()
                    .filter(o -> status == 0 || o.getJSONObject("order").getIntValue("status") == status).collect(Collectors.toList()), r);
        });
        on(U + "web/beforePay", r -> {
            JSONArray list = new JSONArray();
            for (String id : r.getString("skuIds").split(",")) {
                JSONObject g = own(id.trim());
                list.add(obj("pic", g.get("pic"), "pro_name", g.get("pro_name"), "original_price", g.get("original_price"), "price", g.get("sale_price"),
                        "amount", r.getIntValue("num"), "product_id", g.get("id"), "sku_id", g.get("id"), "pro_jifen", g.get("pro_jifen"), "level", 0));
            }
            JSONObject m = members.get(r.getString("memberId"));
            return obj("list", list, "memberAddress", m == null ? null
                    : mine("address", m).stream().min(Comparator.comparingInt(a -> a.getIntValue("priority"))).orElse(null));
        });
        // categories
        on(T + "jiekou/localCategory", r -> byParent(list(seed, "categories"), r.getString("parentId")));
        on(U + "jd/union/getCateGory", r -> byParent(list(seed, "jdCategories"), r.getString("parentId")));
        on(U + "pdd/ddk/getPddCate", r -> seed.getJSONArray("pddCategories"));
        // goods lists: the mixed local feed (snake_case), the Taobao optional list (camelCase), 京东, 拼多多
        on(T + "jiekou/getProCouponLocal", r -> page(query(r, g -> true, r.getString("keyword"), r.getString("catIds"))
                .stream().map(this::local).collect(Collectors.toList()), r));
        on(T + "tb/union/getOptionalList", r -> page(query(r, g -> g.getIntValue("pf") < 2, r.getString("keyword"), r.getString("catIds"))
                .stream().map(this::optional).collect(Collectors.toList()), r));
        for (String zone : new String[]{"juhuasuan", "baokuan", "rexiao", "jiuyuan", "yifen", "query"}) {
            on(T + "jiekou/" + zone, r -> page(query(r, g -> zone.equals("query") || zone.equals(g.getString("zone")), "", "")
                    .stream().map(this::local).collect(Collectors.toList()), r));
        }
        on(U + "jd/union/goodsQuery", r -> page(sorted(filter(g -> g.getIntValue("pf") == 2 && (!"1".equals(r.getString("isCoupon")) || g.getDoubleValue("coupon") > 0),
                r.getString("keyword"), r.getString("cid1"), 0), r.getString("sortName"), r.getString("sort"))
                .stream().map(this::jd).collect(Collectors.toList()), r.getIntValue("pageIndex"), r.getIntValue("pageSize")));
        on(U + "pdd/ddk/goodsSearch", r -> {
            int s = r.getIntValue("sort");
            String[] keys = {"commission", "price", "volume", "coupon"};
            return page(sorted(filter(g -> g.getIntValue("pf") == 3 && (!r.getBooleanValue("isCoupon") || g.getDoubleValue("coupon") > 0),
                    r.getString("keyword"), r.getString("optId"), 0), s >= 1 && s <= 8 ? keys[(s - 1) / 2] : "", s % 2 == 1 ? "asc" : "desc")
                    .stream().map(this::pdd).collect(Collectors.toList()), r.getIntValue("pageIndex"), r.getIntValue("pageSize"));
        });
        // goods details and promotion links
        on(U + "tb/union/proDetail", r -> Collections.singletonList(local(item(r.getString("proIds")))));
        on(U + "jd/union/goodsBySkuIds", r -> {
            JSONObject g = item(r.getString("skuIds"));
            return Collections.singletonList(obj("skuId", g.get("id"), "goodsName", g.get("title"), "imgUrl", img(g), "unitPrice", nowPrice(g),
                    "wlUnitPrice", g.get("price"), "inOrderCount", g.get("volume"), "materialUrl", url(g)));
        });
        on(U + "pdd/ddk/getPddProDetail", r -> Collections.singletonList(pdd(item(r.getString("proId")))));
        on(U + "tb/union/getSionUrl", r -> seed.getString("itemBase") + "oauth?state=" + member(r).get("id"));
        on(U + "jd/union/tgLinkBySubUnionId", r -> r.getString("materialId") + "?subUnionId=" + r.getString("subUnionId"));
        on(U + "pdd/ddk/commonTgLink", r -> url(item(r.getString("goodsId"))) + "?pid=" + r.getString("memberId"));
    }

    // ---- goods ----

    private List<JSONObject> query(JSONObject r, Predicate<JSONObject> p, String keyword, String catIds) {
        return sorted(filter(p, keyword, catIds, r.getIntValue("proType")), r.getString("sortName"), r.getString("sort"));
    }

    private List<JSONObject> filter(Predicate<JSONObject> p, String keyword, String cat, int proType) {
        return goods.stream().filter(p)
                .filter(g -> keyword == null || g.getString("title").contains(keyword))
                .filter(g -> cat == null || cat.isEmpty() || Arrays.asList(g.getString("cat").split(",")).contains(cat))
                .filter(g -> proType == 0 || g.getIntValue("pt") == proType)
                .collect(Collectors.toList());
    }

    private List<JSONObject> sorted(List<JSONObject> l, String name, String sort) {
        String n = name == null ? "" : name.toLowerCase();
        ToDoubleFunction<JSONObject> key = n.contains("price") ? this::nowPrice
                : n.contains("volume") || n.contains("count") ? g -> g.getDoubleValue("volume")
                : n.contains("coupon") ? g -> g.getDoubleValue("coupon")
                : n.contains("commission") ? g -> nowPrice(g) * g.getDoubleValue("rate") : null;
        if (key != null) l.sort("asc".equals(sort) ? Comparator.comparingDouble(key) : Comparator.comparingDouble(key).reversed());
        return l;
    }

    private JSONObject item(String id) {
        return goods.stream().filter(g -> g.getString("id").equals(id)).findFirst().orElseThrow(() -> new Refusal("商品不存在"));
    }

    private JSONObject own(String id) {
        return own.stream().filter(g -> g.getString("id").equals(id)).findFirst().orElseThrow(() -> new Refusal("商品不存在"));
    }

    private double nowPrice(JSONObject g) {
        return round(g.getDoubleValue("price") - g.getDoubleValue("coupon"));
    }

    private String img(JSONObject g) {
        return seed.getString("imgBase") + g.getString("id") + ".jpg";
    }

    private String url(JSONObject g) {
        return seed.getString("itemBase") + PLATFORMS[g.getIntValue("pf")] + "/" + g.getString("id");
    }

    private long millis(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JSONObject local(JSONObject g) {
        int pf = g.getIntValue("pf");
        return obj("type", pf, "user_type", pf == 1 ? 1 : 0, "num_iid", g.get("id"), "title", g.get("title"), "pict_url", img(g),
                "small_images", obj("string", Collections.singletonList(img(g))), "item_url", url(g), "coupon_fee", g.get("coupon"),
                "coupon_start_time", seed.get("couponStart"), "coupon_end_time", seed.get("couponEnd"), "coupon_click_url", url(g) + "/coupon",
                "zk_final_price", g.get("price"), "volume", g.get("volume"), "commission_rate", g.get("rate"));
    }

    private JSONObject optional(JSONObject g) {
        return obj("userType", g.getIntValue("pf"), "itemId", g.get("id"), "title", g.get("title"), "pictUrl", img(g), "itemUrl", url(g),
                "couponFee", g.get("coupon"), "couponStartTime", seed.get("couponStart"), "couponEndTime", seed.get("couponEnd"),
                "couponShareUrl", url(g) + "/coupon", "zkFinalPrice", g.get("price"), "volume", g.get("volume"), "commissionRate", g.getDoubleValue("rate") * 100);
    }

    private JSONObject jd(JSONObject g) {
        return obj("skuId", g.get("id"), "skuName", g.get("title"), "materialUrl", url(g),
                "imageInfo", Collections.singletonList(obj("imageList", Collections.singletonList(obj("url", img(g))))),
                "couponInfo", Collections.singletonList(obj("couponList", Collections.singletonList(obj("link", url(g) + "/coupon", "discount", g.get("coupon"),
                        "getStartTime", millis(seed.getString("couponStart")), "getEndTime", millis(seed.getString("couponEnd")))))),
                "priceInfo", Collections.singletonList(obj("price", g.get("price"))), "inOrderCount30Days", g.get("volume"),
                "commissionInfo", Collections.singletonList(obj("commissionShare", g.get("rate"))));
    }

    private JSONObject pdd(JSONObject g) {
        return obj("goodsId", g.get("id"), "goodsName", g.get("title"), "goodsThumbnailUrl", img(g), "goodsImageUrl", img(g),
                "goodsGalleryUrls", Collections.singletonList(img(g)), "couponDiscount", Math.round(g.getDoubleValue("coupon") * 100),
                "couponStartTime", millis(seed.getString("couponStart")) / 1000, "couponEndTime", millis(seed.getString("couponEnd")) / 1000,
                "minGroupPrice", Math.round(g.getDoubleValue("price") * 100), "salesTip", g.getString("volume"), "promotionRate", g.getDoubleValue("rate") * 10);
    }

    // ---- payments ----

    /** The service-provider application or the order that the payment number names. */
    private JSONObject payable(String no) {
        for (JSONObject a : services.values()) if (a.getString("order_no").equals(no)) return a;
        for (JSONObject o : rows("order")) if (o.getJSONObject("order").getString("bid").equals(no)) return o.getJSONObject("order");
        throw new Refusal("订单不存在");
    }

    private static Object amount(JSONObject payable) {
        return payable.containsKey("innet_fee") ? payable.get("innet_fee") : payable.get("total_money");
    }

    // ---- members and their records ----

    private JSONObject member(JSONObject r) {
        JSONObject m = members.get(r.getString("memberId"));
        if (m == null) throw new Refusal("会员不存在");
        return m;
    }

    private JSONObject byTel(String tel) {
        return members.values().stream().filter(m -> m.getString("tel").equals(tel)).findFirst().orElse(null);
    }

    private List<JSONObject> children(JSONObject m) {
        return members.values().stream().filter(c -> c.getString("parent_mem_id").equals(m.getString("id"))).collect(Collectors.toList());
    }

    private void checkCode(String tel, String code) {
        if (code == null || !code.equals(smsCodes.get(tel))) throw new Refusal("验证码错误");
    }

    private boolean signedOn(JSONObject m, LocalDate d) {
        return mine("sign", m).stream().anyMatch(s -> d.toString().equals(s.getString("date")));
    }

    private List<JSONObject> rows(String kind) {
        return store.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private List<JSONObject> mine(String kind, JSONObject m) {
        return rows(kind).stream().filter(x -> m.getString("id").equals(x.getString("member_id"))).collect(Collectors.toList());
    }

    private JSONObject add(String kind, JSONObject m, Object... kv) {
        JSONObject x = obj(kv);
        x.put("id", nextId++);
        x.put("member_id", m.get("id"));
        x.put("create_time", now());
        rows(kind).add(x);
        return x;
    }

    private JSONObject wallet(JSONObject m) {
        List<JSONObject> in = mine("income", m), draws = mine("draw", m);
        double drawn = sum(draws, x -> true, "draw_money");
        return obj("total_fee", sum(in, i -> i.getBooleanValue("settled"), "money"), "total_fee_not", sum(in, i -> !i.getBooleanValue("settled"), "money"),
                "total_draw_fee", drawn, "draw_fee", round(drawn - sum(draws, x -> true, "fee")));
    }

    private JSONObject income(JSONObject m) {
        List<JSONObject> in = mine("income", m);
        YearMonth month = YearMonth.now(), last = month.minusMonths(1);
        Predicate<JSONObject> lastMonth = i -> YearMonth.from(LocalDate.parse(i.getString("date"))).equals(last);
        return obj("tel", m.get("tel"), "friends_num", children(m).size(),
                "total_fee", sum(in, i -> i.getBooleanValue("settled"), "money"),
                "day_fee", sum(in, i -> LocalDate.now().toString().equals(i.getString("date")), "money"),
                "month_fee", sum(in, i -> YearMonth.from(LocalDate.parse(i.getString("date"))).equals(month), "money"),
                "last_month_fee", sum(in, lastMonth, "money"),
                "last_month_settle_fee", sum(in, lastMonth.and(i -> i.getBooleanValue("settled")), "money"));
    }

    // ---- helpers ----

    private static double sum(List<JSONObject> l, Predicate<JSONObject> p, String key) {
        return round(l.stream().filter(p).mapToDouble(x -> x.getDoubleValue(key)).sum());
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static <E> List<E> page(List<E> l, JSONObject r) {
        return page(l, r.getIntValue("page"), r.getIntValue("pageSize"));
    }

    private static <E> List<E> page(List<E> l, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(from + size, l.size())));
    }

    private static List<JSONObject> byParent(List<JSONObject> l, String parentId) {
        return l.stream().filter(c -> c.getString("parentId").equals(parentId)).collect(Collectors.toList());
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < o.getJSONArray(key).size(); i++) l.add(o.getJSONArray(key).getJSONObject(i));
        return l;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String orderNo() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + nextId++;
    }

    private static JSONObject form(byte[] body) {
        JSONObject o = new JSONObject();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    private static JSONObject multipart(byte[] body) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int head = s.indexOf("\r\n\r\n") + 4;
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(0, head));
        return obj("name", m.find() ? m.group(1) : "", "bytes", s.substring(head, s.lastIndexOf("\r\n--")).getBytes(StandardCharsets.ISO_8859_1));
    }
}
