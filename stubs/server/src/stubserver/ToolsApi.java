package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, tools: weather, city search and the user's weather city, recommended games, their
 * download counts and the subject pages that offer them, feedback, and ad show and click counts.
 */
final class ToolsApi {
    private ToolsApi() {
    }

    static void register() {
        StubServer.on("/weather/get", c -> {
            Map<String, String> w = Store.find("weather", "locode", c.get("locode"));
            if (w == null) {
                c.fail(-1, "没有该城市的天气");
                return;
            }
            c.ok("weather", Json.obj("city", w.get("loname"), "weather", w.get("weather")), "lunar", w.get("lunar"),
                    "timeweather", Json.obj("temp", w.get("temp"), "WD", w.get("WD"), "WS", w.get("WS")),
                    "detailweather", Json.obj("index_d", w.get("index_d")));
        });
        StubServer.on("/weather/code", c -> {
            if (Store.find("weather", "locode", c.get("locode")) == null) {
                c.fail(-1, "城市不存在");
                return;
            }
            Map<String, String> u = c.user();
            if (u != null) u.put("locode", c.get("locode"));
            c.ok();
        });
        StubServer.on("/weather/city", c -> {
            List<Object> results = new ArrayList<>();
            String key = c.get("keyword").toLowerCase();
            for (Map<String, String> w : Store.all("weather")) {
                if (w.get("loname").contains(key) || w.get("py").startsWith(key)) {
                    results.add(Json.obj("locode", w.get("locode"), "loname", w.get("loname"), "py", w.get("py")));
                }
            }
            c.ok("results", results);
        });
        StubServer.on("/weather/locate", c -> {
            // the city a phone's location gives (code and name) as this server's city code
            String name = c.get("city").replaceAll("市$", "");
            Map<String, String> w = Store.find("weather", "locode", c.get("citycode"));
            if (w == null) w = Store.find("weather", "loname", name);
            if (w == null) c.fail(-1, "无法定位");
            else c.ok("locode", w.get("locode"));
        });
        StubServer.on("/game/recommend", c -> {
            List<Object> result = new ArrayList<>();
            for (Map<String, String> g : c.page(Store.all("games"))) result.add(game(g));
            c.ok("result", result, "totalpage", c.pages(Store.all("games")));
        });
        StubServer.on("/game/downloaded", c -> {
            Map<String, String> g = Store.find("games", "id", c.get("id"));
            if (g == null) c.fail(-1, "游戏不存在");
            else c.ok("downloadall", Store.bump(g, "downloadall", 1));
        });
        StubServer.on("/index", c -> {
            Map<String, String> one = Store.find("games", "id", c.get("appid"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
            for (Map<String, String> g : one == null ? Store.all("games") : List.of(one)) {
                String pkg = CommunityApi.esc(g.get("package"));
                html.append("<div><img src=\"").append(g.get("iconpath")).append("\"/><b>")
                        .append(CommunityApi.esc(g.get("appname"))).append("</b> ").append(CommunityApi.esc(g.get("appdesc")));
                if (one == null) {
                    html.append(" <a href=\"#\" onclick=\"detailList.gotoSubjectDetail('?appid=").append(g.get("id"))
                            .append("','").append(pkg).append("')\">详情</a>");
                } else {
                    html.append(" <a href=\"#\" onclick=\"subjectDetail.downloadDetail('").append(g.get("downpath"))
                            .append("','").append(pkg).append("')\">下载</a>");
                }
                html.append("</div>");
            }
            c.reply(200, "text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        StubServer.on("/advice/submit", c -> {
            if (c.get("content").isEmpty()) {
                c.fail(-1, "内容为空");
                return;
            }
            Store.add("advices", "uuid", c.get("uuid"), "content", c.get("content"), "contact", c.get("contact"));
            c.ok();
        });
        StubServer.on("/ad/clickstat", c -> adCount(c, "clicks"));
        StubServer.on("/ad/showstat", c -> adCount(c, "shows"));
    }

    private static Map<String, Object> game(Map<String, String> g) {
        return Json.obj("id", g.get("id"), "appname", Json.enc(g.get("appname")), "package", g.get("package"),
                "appsize", g.get("appsize"), "appdesc", Json.enc(g.get("appdesc")), "appcatalogname",
                Json.enc(g.get("appcatalogname")), "downpath", g.get("downpath"), "iconpath", g.get("iconpath"),
                "img", java.util.Arrays.asList(g.get("img").split(" ")), "imgtype", g.get("imgtype"), "downloadall", g.get("downloadall"), "comment", Json.enc(g.get("comment")));
    }

    private static void adCount(Call c, String field) throws Exception {
        Map<String, String> ad = Store.find("adstats", "id", c.get("id"));
        if (ad == null) ad = Store.add("adstats", "clicks", 0, "shows", 0);
        ad.put("id", c.get("id"));
        Store.bump(ad, field, 1);
        c.ok();
    }
}
