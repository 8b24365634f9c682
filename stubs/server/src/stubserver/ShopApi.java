package stubserver;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server, shop and pay: the prop store, buying and using props, the user's backpack, prizes
 * for show tickets, orders and their status, bound bank cards, and the pay vendor's endpoints. No payment
 * service confirms anything here: every order stays unpaid (status 1) unless a test sets it.
 */
final class ShopApi {
    /** Order status: 1 waiting for payment, 2 paid. */
    private static final int UNPAID = 1;
    private static final int PAID = 2;

    private ShopApi() {
    }

    static void register() {
        StubServer.on("/prop/store/list", c -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, String> g : c.page(Store.all("goods"))) {
                results.add(Json.obj("id", g.get("id"), "name", Json.enc(g.get("name")), "ico", g.get("ico"),
                        "num", g.get("num"), "paytype", g.get("paytype"), "price", g.get("price")));
            }
            c.ok("totalPage", c.pages(Store.all("goods")), "results", results);
        });
        StubServer.on("/prop/use", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> s = slot(u, c.get("goodsid"));
            String target = c.get("touid").isEmpty() ? u.get("uuid") : c.get("touid");
            if (Store.num(s, "num") < 1) {
                c.fail(-1, "道具不足");
                return;
            }
            if (Store.find("accounts", "uuid", target) == null) {
                c.fail(17, "此用户不存在,非法操作");
                return;
            }
            Store.bump(s, "num", -1);
            Store.add("propuses", "uuid", u.get("uuid"), "touid", target, "goodsid", c.get("goodsid"), "resid", c.get("resid"));
            // the prop used, and how many of it went to the target (its id also under the blank key the pack reads)
            c.ok("goods", List.of(Json.obj("id", c.get("goodsid"), "", c.get("goodsid"), "num", 1)));
        });
        StubServer.on("/prop/count", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Object> result = new ArrayList<>();
            List<Map<String, String>> slots = Store.where("backpack", "uuid", u.get("uuid"));
            for (Map<String, String> s : c.page(slots)) result.add(Json.obj("goodsid", s.get("goodsid"), "numb", s.get("num")));
            c.ok("totalpage", c.pages(slots), "result", result);
        });
        StubServer.on("/prop/backpack", c -> {
            // buys query (the number typed on the buy screen, 1 when absent) of the goods numbered type; the reply
            // carries what the purchase took off the purse (coin or xiucoin: the buy screen's "扣除%d银币") and
            // the backpack. Short of xiu coins gives -105, short of coins -104 (the buy dialog offers the top-up).
            Map<String, String> u = c.login();
            Map<String, String> g = u == null ? null : Store.find("goods", "id", c.get("type"));
            boolean xiu = g != null && "2".equals(g.get("paytype"));
            int n = Math.max(1, c.num("query", 1));
            if (u == null) return;
            if (g == null || Store.num(g, "num") < n) {
                c.fail(-1, "道具已售完");
            } else if (LockApi.pay(c, u, xiu ? "xiucoin" : "coin", Store.num(g, "price") * n, xiu ? -105 : -104)) {
                Store.bump(g, "num", -n);
                Store.bump(slot(u, g.get("id")), "num", n);
                int spent = Store.num(g, "price") * n;
                c.ok("coin", xiu ? 0 : spent, "xiucoin", xiu ? spent : 0, "goods", backpack(u));
            }
        });
        StubServer.on("/reward/list", c -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, String> p : c.page(Store.all("prizes"))) {
                results.add(Json.obj("id", p.get("id"), "name", Json.enc(p.get("name")), "price", p.get("price"), "img", p.get("img")));
            }
            c.ok("pagenum", c.pages(Store.all("prizes")), "results", results);
        });
        StubServer.on("/reward/apply", c -> {
            // a prize for show tickets: claimed now, received later. The app holds its show tickets as the
            // xiucoin of the login reply (LDUserInfo.getShowPiao) and checks them against the price first.
            Map<String, String> u = c.login();
            Map<String, String> p = u == null ? null : Store.find("prizes", "id", c.get("rewardid"));
            if (u == null) return;
            if (p == null) {
                c.fail(-1, "奖品不存在");
            } else if (LockApi.pay(c, u, "xiucoin", Store.num(p, "price"), -1)) {
                Store.add("prizeclaims", "uuid", u.get("uuid"), "pid", p.get("id"), "state", 1, "createtime", System.currentTimeMillis());
                c.ok("xiucoin", u.get("xiucoin"));
            }
        });
        StubServer.on("/reward/history", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> claims = Store.where("prizeclaims", "uuid", u.get("uuid"));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> r : c.page(claims)) {
                ZonedDateTime t = Instant.ofEpochMilli(Long.parseLong(r.get("createtime"))).atZone(ZoneId.systemDefault());
                results.add(Json.obj("id", r.get("id"), "pid", r.get("pid"), "state", r.get("state"), "createtime",
                        Json.obj("year", t.getYear() - 1900, "month", t.getMonthValue() - 1, "date", t.getDayOfMonth())));
            }
            c.ok("pagenum", c.pages(claims), "results", results);
        });
        StubServer.on("/reward/receive", c -> {
            Map<String, String> u = c.login();
            Map<String, String> r = u == null ? null : Store.find("prizeclaims", "id", c.get("token"));
            if (u == null) return;
            if (r == null || !r.get("uuid").equals(u.get("uuid"))) {
                c.fail(-1, "记录不存在");
            } else {
                r.put("state", "3");
                c.ok();
            }
        });
        StubServer.on("/pay/checker", c -> {
            Map<String, String> o = Store.find("orders", "id", c.get("orderid"));
            if (o == null) c.fail(-1, "订单不存在");
            else c.ok("orderid", o.get("id"), "status", o.get("status"), "amount", o.get("amount"));
        });
        StubServer.on("/pay/orderlist", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> orders = Store.where("orders", "uuid", u.get("uuid"));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> o : c.page(orders)) {
                results.add(Json.obj("orderid", o.get("id"), "amount", o.get("amount"), "createtime",
                        CommunityApi.time(o.get("createtime")), "status", o.get("status"), "errorMsg", Json.enc(o.get("errorMsg"))));
            }
            c.ok("pagenum", c.pages(orders), "results", results);
        });
        StubServer.on("/pay/list.do", c -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, String> card : Store.where("cards", "uuid", c.get("userid"))) {
                cards.add(Json.obj("bank", Json.enc(card.get("bank")), "lastno", card.get("lastno")));
            }
            c.quoted(Json.obj("code", 1, "onekeypay", cards));
        });
        StubServer.on("/pay/onekey/sendsms.do", c -> {
            // one-key pay: the order is taken, and the card's bank would text its holder a code;
            // there is no bank here, so the order stays unpaid
            Map<String, String> u = Store.find("accounts", "uuid", c.get("userid"));
            c.quoted(u == null ? Json.obj("code", Call.NOT_LOGGED_IN) : Json.obj("code", 1, "orderid", order(c, u).get("id")));
        });
        StubServer.on("/pay/conf/alipay.do", c -> {
            Map<String, String> conf = Store.find("payconf", "vendor", "alipay");
            // rsaprivate: the merchant's RSA key (PKCS#8, Base64) that the app signs its Alipay orders with
            encoded(c, Json.obj("partner", conf.get("partner"), "seller", conf.get("seller"), "rsaprivate", alipayKey(),
                    "callbackurl", Json.enc(conf.get("callbackurl"))));
        });
        StubServer.on("/pay/conf/wxpay.do", c -> {
            Map<String, String> conf = Store.find("payconf", "vendor", "wxpay");
            encoded(c, Json.obj("appid", conf.get("appid"), "paySignKey", conf.get("signkey"), "partnerKey", conf.get("seller"),
                    "partnerid", conf.get("partner"), "token", conf.get("token"), "callbackurl", conf.get("callbackurl")));
        });
        StubServer.on("/app/prepay.do", c -> {
            // a recharge's order number, asked before any channel: an unpaid order of the uuid and amount sent
            c.ok("orderid", order(c, Map.of("uuid", c.get("uuid"))).get("id"));
        });
        StubServer.on("/app/pay.do", c -> {
            // data: the channel's part of the prepaid order (coopOrderid) in the app's Codec encoding
            // (Base64 of its JSON); no channel confirms a payment here, so the order stays unpaid
            String data = new String(Base64.getDecoder().decode(c.get("data")), StandardCharsets.UTF_8);
            Map<String, String> o = Store.find("orders", "id", Json.field(data, "coopOrderid"));
            if (o != null) o.put("paytype", Json.field(data, "paytype"));
            c.quoted(o == null ? Json.obj("code", -1) : Json.obj("code", 1, "orderid", o.get("id")));
        });
        StubServer.on("/pay/genprepay", c -> {
            // api.weixin.qq.com: a prepay id for the order that the posted package names (its form pairs,
            // out_trade_no among them, come through the form reading of the JSON body); WeChat's payment
            // never comes, so the order stays unpaid
            Map<String, String> o = Store.find("orders", "id", c.get("out_trade_no"));
            if (o == null) {
                c.json(Json.obj("errcode", 1, "errmsg", "invalid out_trade_no"));
                return;
            }
            o.put("prepayid", "wx" + o.get("id") + o.get("createtime"));
            c.json(Json.obj("prepayid", o.get("prepayid"), "errcode", 0, "errmsg", "Success"));
        });
        StubServer.on("/pay/alipay/checker.do", c -> {
            // the client's result under an empty name, URL-encoded and then in the Codec encoding: the
            // order it was handed, whose out_trade_no is the order number
            String result = URLDecoder.decode(new String(Base64.getDecoder().decode(c.get("")), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            Matcher id = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(result);
            Map<String, String> o = id.find() ? Store.find("orders", "id", id.group(1)) : null;
            c.reply(200, "text/plain", String.valueOf(o == null ? UNPAID : Store.num(o, "status")).getBytes());
        });
    }

    /**
     * A test's own call: the order is paid, and its account gets the show tickets (xiucoin) of the
     * recharge tier of its amount (tiers.tsv). A paid order is credited once.
     */
    static void paid(String orderId) {
        Map<String, String> o = Store.find("orders", "id", orderId);
        if (o == null || Store.num(o, "status") == PAID) return;
        o.put("status", String.valueOf(PAID));
        Map<String, String> u = Store.find("accounts", "uuid", o.get("uuid"));
        Map<String, String> tier = Store.find("tiers", "amount", (int) Float.parseFloat(o.get("amount")));
        if (u != null && tier != null) AccountApi.credit(u, "xiucoin", Store.num(tier, "xiucoin"));
    }

    /** The Alipay merchant key, kept with the server's keys (stubs/server/keys/alipay_private.key). */
    private static String alipayKey() throws Exception {
        File keys = new File(System.getProperty("stubserver.keys", "stubs/server/keys/server.p12")).getParentFile();
        return Files.readString(new File(keys, "alipay_private.key").toPath()).trim();
    }

    /** A vendor config as the app's Codec (Base64) of its JSON, in quotes. */
    private static void encoded(Call c, Object conf) throws Exception {
        String text = Base64.getEncoder().encodeToString(Json.write(conf).getBytes(StandardCharsets.UTF_8));
        c.reply(200, "text/plain;charset=UTF-8", Json.write(text).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> order(Call c, Map<String, String> u) {
        String type = c.get("paytype").isEmpty() ? c.get("type") : c.get("paytype");
        return Store.add("orders", "uuid", u.get("uuid"), "amount", c.get("amount").isEmpty() ? "0" : c.get("amount"),
                "paytype", type, "status", UNPAID, "errorMsg", "", "createtime", System.currentTimeMillis());
    }

    private static Map<String, String> slot(Map<String, String> u, String goodsId) {
        for (Map<String, String> s : Store.where("backpack", "uuid", u.get("uuid"))) {
            if (s.get("goodsid").equals(goodsId)) return s;
        }
        return Store.add("backpack", "uuid", u.get("uuid"), "goodsid", goodsId, "num", 0);
    }

    private static List<Object> backpack(Map<String, String> u) {
        List<Object> goods = new ArrayList<>();
        for (Map<String, String> s : Store.where("backpack", "uuid", u.get("uuid"))) {
            goods.add(Json.obj("id", s.get("goodsid"), "num", s.get("num")));
        }
        return goods;
    }
}
