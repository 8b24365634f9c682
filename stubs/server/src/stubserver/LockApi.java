package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, lock screens: the lists, detail, whether the user bought one, buying one (or a
 * wallpaper on sale) for xiu coins, bidding xiu coins for its ownership and the bids made, and the
 * user's owned locks and bids.
 */
final class LockApi {
    private LockApi() {
    }

    static void register() {
        StubServer.on("/unlock/trend", c -> {
            boolean byUser = Store.find("accounts", "uuid", c.get("uuid")) != null;
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> l : Store.all("locks")) {
                if (!byUser || l.get("uuid").equals(c.get("uuid"))) rows.add(l);
            }
            rows.sort(Comparator.comparingLong(l -> -Long.parseLong(l.get("id"))));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> l : c.page(rows)) results.add(summary(l));
            c.ok("pagenum", c.pages(rows), "totalpage", c.pages(rows), "results", results);
        });
        StubServer.on("/data/unlock/detail", c -> {
            Map<String, String> l = Store.find("locks", "id", c.get("id"));
            if (l == null) c.fail(-1, "锁屏不存在");
            else c.ok("result", detail(l));
        });
        StubServer.on("/my/unlock/isbuy", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            boolean paper = !c.get("paperid").isEmpty();
            String type = paper ? "11" : "14";
            String id = paper ? c.get("paperid") : c.get("unlockid");
            Map<String, String> item = Store.find(paper ? "wallpapers" : "locks", "id", id);
            if (item == null) {
                c.fail(-1, "资源不存在");
                return;
            }
            Map<String, String> owner = owner(item);
            c.ok("isbuy", bought(u, type, id) ? 1 : 0, "info", Json.obj("downprice", item.get(paper ? "price" : "downprice"),
                    "ownico", owner.get("faceImg"), "ownlevel", owner.get("level"), "ownname", Json.enc(owner.get("nickname")),
                    "ownsex", owner.get("sex")));
        });
        StubServer.on("/my/unlock/buy", c -> {
            // a lock screen, or a wallpaper on sale (restype 10), bought for xiu coins; bought before: its address again
            Map<String, String> u = c.login();
            if (u == null) return;
            boolean paper = "10".equals(c.get("restype"));
            Map<String, String> item = Store.find(paper ? "wallpapers" : "locks", "id", c.get("unlockid"));
            String type = paper ? "11" : "14";
            if (item == null) {
                c.fail(-2, "资源不存在");
            } else if (bought(u, type, item.get("id"))) {
                c.ok("path", item.get("downurl"));
            } else if (pay(c, u, "xiucoin", Store.num(item, paper ? "price" : "downprice"), -105)) {
                Store.add("purchases", "uuid", u.get("uuid"), "restype", type, "resid", item.get("id"));
                c.ok("path", item.get("downurl"), "xiucoin", u.get("xiucoin"), "coin", u.get("coin"));
            }
        });
        StubServer.on("/unlock/list", c -> {
            List<Map<String, String>> rows = new ArrayList<>(Store.all("locks"));
            WallpaperApi.sort(rows, c.num("type", 3));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> l : c.page(rows)) results.add(summary(l));
            c.ok("pagenum", c.pages(rows), "totalpage", c.pages(rows), "results", results);
        });
        StubServer.on("/unlock/grablist", c -> {
            List<Object> result = new ArrayList<>();
            List<Map<String, String>> bids = new ArrayList<>(Store.where("bids", "lockid", c.get("unlockid")));
            java.util.Collections.reverse(bids);
            for (Map<String, String> b : bids) {
                Map<String, Object> card = AccountApi.card(Store.find("accounts", "uuid", b.get("uuid")));
                card.putAll(Json.obj("price", b.get("coin"), "time", Json.enc(CommunityApi.time(b.get("createtime")))));
                result.add(card);
            }
            c.ok("result", result);
        });
        StubServer.on("/my/unlock/bid", c -> {
            Map<String, String> u = c.login();
            Map<String, String> l = u == null ? null : Store.find("locks", "id", c.get("unlockid"));
            int offer = c.num("coin", 0);
            if (u == null) return;
            if (l == null) {
                c.fail(-1, "锁屏不存在");
            } else if (offer <= Store.num(l, "price")) {
                c.fail(-3, "出价须高于当前价格");
            } else if (pay(c, u, "xiucoin", offer, -4)) {
                Store.add("bids", "lockid", l.get("id"), "uuid", u.get("uuid"), "coin", offer, "createtime", System.currentTimeMillis());
                l.put("price", String.valueOf(offer));
                l.put("ownuuid", u.get("uuid"));
                c.ok("coin", u.get("coin"), "xiucoin", u.get("xiucoin"));
            }
        });
        StubServer.on("/my/lockbang/list", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Object> results = new ArrayList<>();
            List<Map<String, String>> owned = Store.where("locks", "ownuuid", u.get("uuid"));
            for (Map<String, String> l : c.page(owned)) {
                results.add(Json.obj("id", l.get("id"), "title", Json.enc(l.get("title")), "ico", l.get("img"),
                        "coin", l.get("price"), "overtime", l.get("overtime")));
            }
            c.ok("pagenum", c.pages(owned), "overtime", remaining(owned), "results", results);
        });
        StubServer.on("/my/auction/list", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Object> results = new ArrayList<>();
            List<Map<String, String>> bids = Store.where("bids", "uuid", u.get("uuid"));
            List<Map<String, String>> bidLocks = new ArrayList<>();
            for (Map<String, String> b : bids) bidLocks.add(Store.find("locks", "id", b.get("lockid")));
            for (Map<String, String> b : c.page(bids)) {
                Map<String, String> l = Store.find("locks", "id", b.get("lockid"));
                results.add(Json.obj("id", l.get("id"), "title", Json.enc(l.get("title")), "ico", l.get("img"),
                        "coin", b.get("coin"), "overtime", l.get("overtime")));
            }
            c.ok("pagenum", c.pages(bids), "overtime", remaining(bidLocks), "results", results);
        });
    }

    /** Milliseconds until the first of these locks' auctions ends (0 when none is running). */
    private static long remaining(List<Map<String, String>> locks) {
        long end = Long.MAX_VALUE;
        for (Map<String, String> l : locks) end = Math.min(end, Long.parseLong(l.get("overtime")));
        return Math.max(0, end == Long.MAX_VALUE ? 0 : end - System.currentTimeMillis());
    }

    /** Takes price from the user's coins (coin or xiucoin); replies with shortCode and gives false when short. */
    static boolean pay(Call c, Map<String, String> u, String coins, int price, int shortCode) throws Exception {
        if (Store.num(u, coins) < price) {
            c.fail(shortCode, "余额不足");
            return false;
        }
        AccountApi.credit(u, coins, -price);
        return true;
    }

    static boolean bought(Map<String, String> u, String restype, String resid) {
        for (Map<String, String> p : Store.where("purchases", "uuid", u.get("uuid"))) {
            if (p.get("restype").equals(restype) && p.get("resid").equals(resid)) return true;
        }
        return false;
    }

    private static Map<String, String> owner(Map<String, String> item) {
        Map<String, String> o = Store.find("accounts", "uuid", item.getOrDefault("ownuuid", item.get("uuid")));
        return o != null ? o : Store.find("accounts", "uuid", item.get("uuid"));
    }

    private static Map<String, Object> summary(Map<String, String> l) throws Exception {
        Map<String, String> u = Store.find("accounts", "uuid", l.get("uuid"));
        return Json.obj("id", l.get("id"), "title", Json.enc(l.get("title")), "imgs", List.of(Json.obj("img", l.get("img"))),
                "titlePage", l.get("img"), "title_page", l.get("img"), "ico", l.get("img"), "level", u.get("level"),
                "downnum", l.get("dc"), "file_size", WallpaperApi.size(l.get("downurl")),
                "diyuser", Json.obj("username", Json.enc(u.get("nickname")), "level", u.get("level"), "uuid", u.get("uuid")));
    }

    private static Map<String, Object> detail(Map<String, String> l) throws Exception {
        Map<String, String> u = Store.find("accounts", "uuid", l.get("uuid"));
        Map<String, String> o = owner(l);
        Map<String, Object> d = summary(l);
        d.putAll(Json.obj("author", Json.enc(u.get("nickname")), "uuid", u.get("uuid"), "userImg", u.get("faceImg"),
                "userSex", u.get("sex"), "jobName", Json.enc(u.get("jobName")), "showjob", u.get("showjob"),
                "desc", Json.enc(l.get("desc")), "label", Json.enc(l.get("label")), "type_name", Json.enc(l.get("label")),
                "dc", l.get("dc"), "dn", l.get("dc"), "lp", l.get("lp"), "ludc", l.get("ludc"), "sc", l.get("sc"),
                "lc", Store.where("comments", "resid", l.get("id")).size(), "communityCount", 0,
                "vercode", l.get("vercode"), "version", l.get("version"), "selltype", l.get("selltype"),
                "price", l.get("price"), "downprice", l.get("downprice"), "paperid", l.get("paperid"),
                "title_page_max", l.get("img"), "UPDATE_TIME", Json.obj("time", l.get("createtime")),
                "res_path", WallpaperApi.encoded(l.get("downurl")), "ownuuid", o.get("uuid"), "ownname", Json.enc(o.get("nickname")),
                "ownico", o.get("faceImg"), "ownjob", Json.enc(o.get("jobName")), "ownlevel", o.get("level"),
                "ownsex", o.get("sex"), "ownshowjob", o.get("showjob"), "overtime", l.get("overtime")));
        return d;
    }
}
