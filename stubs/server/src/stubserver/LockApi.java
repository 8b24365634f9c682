package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, lock screens: the lists, detail, whether the user bought one, buying one (or a
 * wallpaper on sale) for xiu coins, bidding xiu coins for its ownership and the bids made, and the
 * chart: the user's works and the coins bid on them.
 */
final class LockApi {
    private LockApi() {
    }

    static void register() {
        StubServer.on("/unlock/trend", c -> {
            // A user's lock screens: with type 10 those they bought, otherwise those whose copyright they hold.
            Map<String, String> user = Store.find("accounts", "uuid", c.get("uuid"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> l : Store.all("locks")) {
                if (user == null || ("10".equals(c.get("type")) ? bought(user, "14", l.get("id"))
                        : owner(l).get("uuid").equals(user.get("uuid")))) rows.add(l);
            }
            rows.sort(Comparator.comparingLong(l -> -Long.parseLong(l.get("id"))));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> l : c.page(rows)) {
                Map<String, String> u = Store.find("accounts", "uuid", l.get("uuid"));
                Map<String, Object> item = summary(l);
                item.putAll(Json.obj("uuid", u.get("uuid"), "username", Json.enc(u.get("nickname")), "sex", u.get("sex"),
                        "image", u.get("faceImg"), "showjob", u.get("showjob"), "job", u.get("job"),
                        "jobName", Json.enc(u.get("jobName")), "paperid", l.get("paperid").isEmpty() ? "0" : l.get("paperid"),
                        "t", Json.enc(CommunityApi.time(l.get("createtime"))), "res_path", l.get("downurl")));
                results.add(item);
            }
            c.ok("pagenum", c.pages(rows), "totalpage", c.pages(rows), "results", results);
        });
        StubServer.on("/unlock/grablist", c -> {
            // Who bid for a lock screen's copyright, highest offer first.
            List<Map<String, String>> bids = new ArrayList<>(Store.where("bids", "lockid", c.get("unlockid")));
            bids.sort(Comparator.comparingInt(b -> -Store.num(b, "coin")));
            List<Object> result = new ArrayList<>();
            for (Map<String, String> b : bids) {
                Map<String, String> u = Store.find("accounts", "uuid", b.get("uuid"));
                result.add(Json.obj("uuid", u.get("uuid"), "username", Json.enc(u.get("nickname")), "image", u.get("faceImg"),
                        "sex", u.get("sex"), "level", u.get("level"), "jobName", Json.enc(u.get("jobName")), "price", b.get("coin"),
                        "time", Json.enc(CommunityApi.time(b.get("createtime")))));
            }
            c.ok("result", result);
        });
        StubServer.on("/data/unlock/detail", c -> {
            // key "paper_type": the id is the wallpaper's; otherwise the lock screen's.
            Map<String, String> l = Store.find("locks", "paper_type".equals(c.get("key")) ? "paperid" : "id", c.get("id"));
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
        StubServer.on("/my/unlock/bid", c -> {
            // A coin offer grabs a lock screen's copyright; a price with no offer buys the lock screen
            // of a wallpaper that has none yet, which makes the buyer its owner at that price.
            Map<String, String> u = c.login();
            Map<String, String> l = u == null ? null : Store.find("locks", "paperid", c.get("paperid"));
            int offer = c.num("coin", 0);
            if (u == null) return;
            if (offer <= 0 && c.num("price", 0) > 0) {
                buyLock(c, u, l, c.num("price", 0));
            } else if (l == null) {
                c.fail(-1, "锁屏不存在");
            } else if (offer <= Store.num(l, "price")) {
                c.fail(-3, "出价须高于当前价格");
            } else if (pay(c, u, "xiucoin", offer, -105)) {
                Store.add("bids", "lockid", l.get("id"), "uuid", u.get("uuid"), "coin", offer, "createtime", System.currentTimeMillis());
                l.put("price", String.valueOf(offer));
                l.put("ownuuid", u.get("uuid"));
                c.ok("coin", u.get("coin"), "xiucoin", u.get("xiucoin"));
            }
        });
        // The chart ("打榜"): the user's own works with the silver coins bid on each for the round.
        StubServer.on("/my/lockbang/list", c -> myWorks(c, "locks", "img"));
        StubServer.on("/my/auction/list", c -> myWorks(c, "wallpapers", "titlePage"));
        StubServer.on("/my/lockbang/bid", c -> chartBid(c, "locks"));
        StubServer.on("/my/auction/bid", c -> chartBid(c, "wallpapers"));
        StubServer.on("/unlock/list", c -> {
            // type 1: this round's chart, 4: the next round's (by coins bid), 3: most used, 2: newest.
            int type = c.num("type", 2);
            List<Map<String, String>> rows = new ArrayList<>(Store.all("locks"));
            String order = type == 3 ? "dc" : type == 1 || type == 4 ? "bid" : "id";
            rows.sort(Comparator.comparingInt(l -> -Store.num(l, order)));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> l : c.page(rows)) results.add(summary(l));
            c.ok("pagenum", c.pages(rows), "totalpage", c.pages(rows), "overtime", remaining(rows), "results", results);
        });
    }

    private static void myWorks(Call c, String table, String icon) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        List<Map<String, String>> works = Store.where(table, "uuid", u.get("uuid"));
        List<Object> results = new ArrayList<>();
        for (Map<String, String> w : c.page(works)) {
            results.add(Json.obj("id", w.get("id"), "title", Json.enc(w.get("title")), "ico", w.get(icon),
                    "coin", Store.num(w, "bid"), "overtime", ROUND_END));
        }
        c.ok("pagenum", c.pages(works), "overtime", Math.max(0, ROUND_END - System.currentTimeMillis()), "results", results);
    }

    /** Adds silver coins to a work's bid for the chart; coin in the reply is the work's bid after it. */
    private static void chartBid(Call c, String table) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        Map<String, String> w = Store.find(table, "id", c.get("id"));
        int coin = c.num("coin", 0);
        if (w == null || coin <= 0) {
            c.fail(-4, "出价无效");
        } else if (Store.num(u, "coin") < coin) {
            c.fail(-1000, "银币不足");
        } else {
            AccountApi.credit(u, "coin", -coin);
            c.ok("coin", Store.bump(w, "bid", coin));
        }
    }

    /** The lock screen of wallpaper paperid, made on first purchase, its owner the buyer at price (xiu coins). */
    private static void buyLock(Call c, Map<String, String> u, Map<String, String> lock, int price) throws Exception {
        Map<String, String> w = Store.find("wallpapers", "id", c.get("paperid"));
        if (w == null || lock != null) {
            c.fail(-1, w == null ? "壁纸不存在" : "该壁纸已是锁屏");
        } else if (pay(c, u, "xiucoin", price, -4)) {
            Map<String, String> l = Store.add("locks", "title", w.get("title"), "desc", w.get("desc"), "img", w.get("titlePage"),
                    "uuid", w.get("uuid"), "label", w.get("label"), "downurl", w.get("downurl"), "dc", 0, "lp", 0, "ludc", 0,
                    "sc", 0, "vercode", w.get("vercode"), "version", w.get("version"), "selltype", 0, "price", price,
                    "downprice", 0, "ownuuid", u.get("uuid"), "overtime", ROUND_END, "createtime", System.currentTimeMillis(),
                    "paperid", w.get("id"));
            w.put("bunlock", "1");
            w.put("unlockid", l.get("id"));
            c.ok("coin", price, "xiucoin", u.get("xiucoin"));
        }
    }

    /** When the chart's round ends (the seed locks' auction end). */
    private static final long ROUND_END = 1798732800000L;

    /** Milliseconds until the first of these locks' auctions ends (0 when none is running). */
    private static long remaining(List<Map<String, String>> locks) {
        long end = Long.MAX_VALUE;
        for (Map<String, String> l : locks) end = Math.min(end, Long.parseLong(l.get("overtime")));
        return Math.max(0, end == Long.MAX_VALUE ? 0 : end - System.currentTimeMillis());
    }

    /** Takes price from the user's coins (coin, xiucoin or piao); replies with shortCode and gives false when short. */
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
        // lc, its likes: the detail's like rates the lock's wallpaper (paperid, as a wallpaper)
        d.putAll(Json.obj("author", Json.enc(u.get("nickname")), "uuid", u.get("uuid"), "userImg", u.get("faceImg"),
                "userSex", u.get("sex"), "jobName", Json.enc(u.get("jobName")), "showjob", u.get("showjob"),
                "desc", l.get("desc"), "label", Json.enc(l.get("label")), "type_name", Json.enc(l.get("label")),
                "dc", l.get("dc"), "dn", l.get("dc"), "lp", l.get("lp"), "ludc", l.get("ludc"), "sc", l.get("sc"),
                "lc", CommunityApi.likes("11", l.get("paperid")), "communityCount", 0,
                "vercode", l.get("vercode"), "version", l.get("version"), "selltype", l.get("selltype"),
                "price", l.get("price"), "downprice", l.get("downprice"), "paperid", l.get("paperid").isEmpty() ? "0" : l.get("paperid"),
                "md5", WallpaperApi.md5(l.get("downurl")),
                "title_page_max", l.get("img"), "UPDATE_TIME", Json.obj("time", l.get("createtime")),
                "res_path", WallpaperApi.encoded(l.get("downurl")), "ownuuid", o.get("uuid"), "ownname", Json.enc(o.get("nickname")),
                "ownico", o.get("faceImg"), "ownjob", o.get("job"), "ownlevel", o.get("level"),
                "ownsex", o.get("sex"), "ownshowjob", o.get("showjob"), "overtime", l.get("overtime")));
        return d;
    }
}
