package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, shop and pay: the prop store, buying props and wallpapers for coins, the user's
 * backpack, orders and their status, bound bank cards, and the pay vendor's endpoints. No payment
 * service confirms anything here: every order stays unpaid (status 1) unless a test sets it.
 */
final class ShopApi {
    /** Order status: 1 waiting for payment, 2 paid. */
    private static final int UNPAID = 1;

    private ShopApi() {
    }

    static void register() {
        // Prizes that show tickets are exchanged for (phone credit 1000/1001/1002), and the claims.
        StubServer.on("/reward/list", c -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, String> p : Store.all("prizes")) results.add(Json.obj("id", p.get("id"), "price", p.get("price")));
            c.ok("results", results);
        });
        StubServer.on("/reward/apply", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if (Store.find("prizes", "id", c.get("rewardid")) == null) {
                c.fail(-1, "奖品不存在");
                return;
            }
            Map<String, String> claim = Store.add("claims", "key", "prize:" + u.get("uuid"), "uuid", u.get("uuid"),
                    "pid", c.get("rewardid"), "state", 0, "createtime", System.currentTimeMillis());
            c.ok("id", claim.get("id"));
        });
        StubServer.on("/reward/history", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> claims = new ArrayList<>(Store.where("claims", "key", "prize:" + u.get("uuid")));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> claim : c.page(claims)) {
                java.util.Calendar day = java.util.Calendar.getInstance();
                day.setTimeInMillis(Long.parseLong(claim.get("createtime")));
                results.add(Json.obj("id", claim.get("id"), "pid", claim.get("pid"), "state", claim.get("state"), "createtime",
                        Json.obj("year", day.get(java.util.Calendar.YEAR) - 1900, "month", day.get(java.util.Calendar.MONTH),
                                "date", day.get(java.util.Calendar.DAY_OF_MONTH))));
            }
            c.ok("pagenum", Math.max(1, c.pages(claims)), "results", results);
        });
        StubServer.on("/reward/receive", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            // the token is the claim's record id (the history list's id)
            Map<String, String> claim = Store.find("claims", "id", c.get("token"));
            if (claim == null || !claim.get("uuid").equals(u.get("uuid"))) {
                c.fail(-1, "领取失败");
                return;
            }
            claim.put("state", "1");
            c.ok();
        });
        StubServer.on("/prop/store/list", c -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, String> g : c.page(Store.all("goods"))) {
                results.add(Json.obj("id", g.get("id"), "name", Json.enc(g.get("name")), "ico", g.get("ico"),
                        "num", g.get("num"), "paytype", g.get("paytype"), "price", g.get("price")));
            }
            c.ok("totalPage", c.pages(Store.all("goods")), "results", results);
        });
        StubServer.on("/prop/buy", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> g = Store.find("goods", "id", c.get("goodsid"));
            int n = Math.max(1, c.num("num", 1));
            if (g == null || Store.num(g, "num") < n) {
                c.fail(-1, "道具已售完");
            } else if (LockApi.pay(c, u, "2".equals(g.get("paytype")) ? "xiucoin" : "coin", n * Store.num(g, "price"))) {
                Store.bump(g, "num", -n);
                Store.bump(slot(u, g.get("id")), "num", n);
                c.ok("coin", u.get("coin"), "xiucoin", u.get("xiucoin"), "goods", backpack(u), "path", g.get("ico"));
            }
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
        StubServer.on("/prop/backpack", c -> {
            Map<String, String> u = c.login();
            if (u != null) c.ok("coin", u.get("coin"), "xiucoin", u.get("xiucoin"), "goods", backpack(u));
        });
        StubServer.on("/prop/count", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Object> result = new ArrayList<>();
            List<Map<String, String>> slots = Store.where("backpack", "uuid", u.get("uuid"));
            for (Map<String, String> s : c.page(slots)) result.add(Json.obj("goodsid", s.get("goodsid"), "numb", s.get("num")));
            c.ok("totalpage", c.pages(slots), "result", result);
        });
        StubServer.on("/my/wallpaper/buy", c -> {
            Map<String, String> u = c.login();
            Map<String, String> w = u == null ? null : Store.find("wallpapers", "id", c.get("paperid"));
            if (u == null) return;
            if (w == null) {
                c.fail(-1, "壁纸不存在");
            } else if (LockApi.bought(u, "11", w.get("id"))) {
                c.ok("msg", Json.enc("已购买"));
            } else if (LockApi.pay(c, u, "coin", Store.num(w, "price"))) {
                Store.add("purchases", "uuid", u.get("uuid"), "restype", 11, "resid", w.get("id"));
                c.ok("msg", Json.enc("购买成功"), "coin", u.get("coin"));
            }
        });
        StubServer.on("/pay/order/create", c -> {
            Map<String, String> u = c.user();
            c.quoted(u == null ? Json.obj("code", Call.NOT_LOGGED_IN) : Json.obj("code", 1, "orderid", order(c, u).get("id")));
        });
        StubServer.on("/pay/order/status", ShopApi::status);
        StubServer.on("/pay/checker", ShopApi::status);
        StubServer.on("/pay/orderlist", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> orders = Store.where("orders", "uuid", u.get("uuid"));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> o : c.page(orders)) {
                results.add(Json.obj("orderid", o.get("id"), "amount", o.get("amount"), "createtime",
                        Json.enc(CommunityApi.time(o.get("createtime"))), "status", o.get("status"), "errorMsg", Json.enc(o.get("errorMsg"))));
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
            // the card's bank would text a code here; there is none, so the payment never completes
            Map<String, String> u = c.user();
            c.quoted(Json.obj("code", u == null ? Call.NOT_LOGGED_IN : 1));
        });
        StubServer.on("/pay/conf/alipay.do", c -> {
            Map<String, String> conf = Store.find("payconf", "vendor", "alipay");
            encoded(c, Json.obj("partner", conf.get("partner"), "seller", conf.get("seller"), "rsaprivate", "",
                    "callbackurl", Json.enc(conf.get("callbackurl"))));
        });
        StubServer.on("/pay/conf/wxpay.do", c -> {
            Map<String, String> conf = Store.find("payconf", "vendor", "wxpay");
            encoded(c, Json.obj("appid", conf.get("appid"), "paySignKey", conf.get("signkey"), "partnerKey", conf.get("seller"),
                    "partnerid", conf.get("partner"), "token", conf.get("token"), "callbackurl", conf.get("callbackurl")));
        });
        StubServer.on("/app/pay.do", c -> {
            Map<String, String> u = Store.find("accounts", "uuid", c.get("uuid"));
            c.quoted(u == null ? Json.obj("code", Call.NOT_LOGGED_IN) : Json.obj("code", 1, "orderid", order(c, u).get("id")));
        });
        StubServer.on("/pay/alipay/checker.do", c -> {
            Map<String, String> o = Store.find("orders", "id", c.get("orderid"));
            c.reply(200, "text/plain", String.valueOf(o == null ? UNPAID : Store.num(o, "status")).getBytes());
        });
    }

    /** A vendor config as the app's Codec (Base64) of its JSON, in quotes. */
    private static void encoded(Call c, Object conf) throws Exception {
        String text = Base64.getEncoder().encodeToString(Json.write(conf).getBytes(StandardCharsets.UTF_8));
        c.reply(200, "text/plain;charset=UTF-8", Json.write(text).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> order(Call c, Map<String, String> u) {
        return Store.add("orders", "uuid", u.get("uuid"), "amount", c.num("amount", 0), "paytype", c.get("paytype"),
                "status", UNPAID, "errorMsg", "", "createtime", System.currentTimeMillis());
    }

    private static void status(Call c) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        Map<String, String> o = Store.find("orders", "id", c.get("orderid"));
        if (o == null || !o.get("uuid").equals(u.get("uuid"))) c.fail(-1, "订单不存在");
        else c.ok("orderid", o.get("id"), "status", o.get("status"), "amount", o.get("amount"));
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
