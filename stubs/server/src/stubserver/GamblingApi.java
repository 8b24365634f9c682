package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, wallpaper gambling: the open table, the players' lists, the wallpapers a user may
 * stake, and opening or joining a table with a stake of show tickets (xiucoin). The game itself runs
 * in the app's native engine; a table here stays open with up to six seats.
 */
final class GamblingApi {
    private static final int SEATS = 6;

    private GamblingApi() {
    }

    static void register() {
        StubServer.on("/gambling/state", c -> {
            Map<String, String> t = open();
            if (t == null) c.ok("status", 0, "count", 0, "id", 0);
            else c.ok("status", 1, "count", Store.where("gamblers", "gid", t.get("id")).size(), "id", t.get("id"));
        });
        StubServer.on("/gambling/players", c -> {
            // 0 today's history, 1 the top hundred by tickets won, 2 the winners
            List<Map<String, String>> rows = new ArrayList<>(Store.all("gamblers"));
            int type = c.num("type", 0);
            if (type == 1) {
                rows.sort(Comparator.comparingInt((Map<String, String> r) -> Store.num(r, "xiucoin")).reversed());
                rows = rows.subList(0, Math.min(100, rows.size()));
            } else if (type == 2) {
                rows.removeIf(r -> !"1".equals(r.get("result")));
            }
            List<Object> results = new ArrayList<>();
            for (Map<String, String> r : c.page(rows)) {
                Map<String, String> u = Store.find("accounts", "uuid", r.get("uuid"));
                results.add(Json.obj("id", r.get("gid"), "username", Json.enc(u.get("nickname")), "sex", u.get("sex"),
                        "time", r.get("time"), "level", u.get("level"), "image", u.get("faceImg"), "job", u.get("job"),
                        "uuid", u.get("uuid"), "showjob", u.get("showjob"), "jobName", Json.enc(u.get("jobName")),
                        "xiucoin", r.get("xiucoin"), "result", r.get("result")));
            }
            c.ok("results", results, "totalpage", c.pages(rows));
        });
        StubServer.on("/gambling/wallpapers", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> mine = Store.where("wallpapers", "uuid", u.get("uuid"));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> w : c.page(mine)) {
                results.add(Json.obj("id", w.get("id"), "title", Json.enc(w.get("title")), "title_page", w.get("titlePage"),
                        "isuse", staked(w.get("id")) ? 1 : 0, "usecount", w.get("usecount")));
            }
            c.ok("results", results, "pagenum", c.pages(mine));
        });
        StubServer.on("/gambling/start", c -> {
            Map<String, String> u = c.login();
            if (u == null || !stake(c, u)) return;
            if (open() != null) {
                c.fail(-14, "比拼已经开始");
                return;
            }
            Map<String, String> t = Store.add("gamblings", "uuid", u.get("uuid"), "status", 1);
            seat(c, u, t, 0);
        });
        StubServer.on("/gambling/join", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> t = Store.find("gamblings", "id", c.get("gid"));
            if (t == null || !"1".equals(t.get("status"))) {
                c.fail(-17, "比拼已经结束");
                return;
            }
            int seat = c.num("seat", -1);
            if (seat < 0 || seat >= SEATS) {
                c.fail(-15, "座位号错误");
                return;
            }
            for (Map<String, String> g : Store.where("gamblers", "gid", t.get("id"))) {
                if (g.get("uuid").equals(u.get("uuid"))) {
                    c.fail(-5, "已经参加比拼");
                    return;
                }
                if (String.valueOf(seat).equals(g.get("seat"))) {
                    c.fail(-16, "该座位已经有人");
                    return;
                }
            }
            if (stake(c, u)) seat(c, u, t, seat);
        });
    }

    /** The table that is open, or null. */
    private static Map<String, String> open() {
        return Store.find("gamblings", "status", 1);
    }

    private static boolean staked(String wallpaperId) {
        for (Map<String, String> g : Store.where("gamblers", "wid", wallpaperId)) {
            Map<String, String> t = Store.find("gamblings", "id", g.get("gid"));
            if (t != null && "1".equals(t.get("status"))) return true;
        }
        return false;
    }

    /** Checks the stake: tickets from 1 to 999 that the user has, on a wallpaper of theirs not at an open table. */
    private static boolean stake(Call c, Map<String, String> u) throws Exception {
        int coin = c.num("showcoin", 0);
        Map<String, String> w = Store.find("wallpapers", "id", c.get("wid"));
        if (coin < 1 || coin > 999) c.fail(-2, "非法秀票参数");
        else if (w == null) c.fail(-7, "壁纸不存在");
        else if (!w.get("uuid").equals(u.get("uuid"))) c.fail(-9, "壁纸没有版权");
        else if (staked(w.get("id"))) c.fail(-6, "壁纸已经被使用");
        else if (Store.num(u, "xiucoin") < coin) c.fail(-19, "秀票不足");
        else return true;
        return false;
    }

    private static void seat(Call c, Map<String, String> u, Map<String, String> t, int seat) throws Exception {
        int coin = c.num("showcoin", 0);
        AccountApi.credit(u, "xiucoin", -coin);
        Store.add("gamblers", "gid", t.get("id"), "uuid", u.get("uuid"), "seat", seat, "wid", c.get("wid"),
                "xiucoin", coin, "result", 0, "time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()));
        c.ok("id", t.get("id"));
    }
}
