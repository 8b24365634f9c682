package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, mailbox: the user's trends (system notices and messages from other users) newer
 * than an id, sending a message, and taking the reward a notice carries.
 */
final class MailboxApi {
    private MailboxApi() {
    }

    static void register() {
        StubServer.on("/my/im/get", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            String me = u.get("uuid");
            String other = c.get("toUser");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> m : Store.all("messages")) {
                boolean mine = me.equals(m.get("touuid")) || !other.isEmpty() && me.equals(m.get("fromuuid"));
                boolean withOther = other.isEmpty() || other.equals(m.get("fromuuid")) || other.equals(m.get("touuid"));
                if (mine && withOther && Long.parseLong(m.get("id")) >= c.num("id", 0)) rows.add(m);
            }
            rows.sort(Comparator.comparingLong(m -> -Long.parseLong(m.get("id"))));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> m : rows) results.add(trend(m));
            c.ok("results", results);
        });
        StubServer.on("/my/im/unread", c -> {
            // What reached the user after the trend id they last fetched, newest first (the mailbox poll).
            Map<String, String> u = c.login();
            if (u == null) return;
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> m : Store.where("messages", "touuid", u.get("uuid"))) {
                if (Long.parseLong(m.get("id")) > c.num("id", 0)) rows.add(m);
            }
            rows.sort(Comparator.comparingLong(m -> -Long.parseLong(m.get("id"))));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> m : rows) results.add(trend(m));
            c.ok("results", results);
        });
        StubServer.on("/my/im/send", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if (Store.find("accounts", "uuid", c.get("toUser")) == null || c.get("content").isEmpty()) {
                c.fail(-1, "发送失败");
                return;
            }
            if (AccountApi.blacklisted(c.get("toUser"), u.get("uuid"))) {
                c.fail(-6, "对方已将您加入黑名单");
                return;
            }
            long now = System.currentTimeMillis();
            Map<String, String> m = Store.add("messages", "touuid", c.get("toUser"), "fromuuid", u.get("uuid"),
                    "trendType", 2, "kind", 0, "systype", 0, "msg", "", "brief", "", "url", "", "reply", c.get("content"),
                    "paperid", c.get("paperid"), "topicid", "", "coin", 0, "xiucoin", 0, "claimed", 0, "createtime", now);
            c.ok("id", m.get("id"), "time", now);
        });
        StubServer.on("/wallpaper/info", c -> {
            Map<String, String> w = Store.find("wallpapers", "id", c.get("id"));
            if (w == null) c.fail(-1, "作品不存在");
            else c.ok("id", w.get("id"), "title", Json.enc(w.get("title")), "img", w.get("titlePage"));
        });
        StubServer.on("/my/reward/receive", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> m = Store.find("messages", "id", c.get("msgid"));
            if (m == null || !u.get("uuid").equals(m.get("touuid"))) {
                c.fail(-3, "奖励不存在");
                return;
            }
            if ("1".equals(m.get("claimed"))) {
                c.fail(-1, "奖励已领取");
                return;
            }
            m.put("claimed", "1");
            AccountApi.credit(u, "coin", Store.num(m, "coin"));
            AccountApi.credit(u, "xiucoin", Store.num(m, "xiucoin"));
            // what the notice gave: the mailbox claim reads the amounts from rewardResult
            c.ok("rewardCode", 1, "rewardResult", Json.obj("coin", m.get("coin"), "charm", 0, "level", 0, "levelUp", 0,
                    "xiucoin", m.get("xiucoin"), "goods", List.of()));
        });
    }

    private static Map<String, Object> trend(Map<String, String> m) {
        boolean fromUser = "2".equals(m.get("trendType"));
        Map<String, String> who = Store.find("accounts", "uuid", fromUser ? m.get("fromuuid") : m.get("touuid"));
        Map<String, Object> t = Json.obj("trendId", m.get("id"), "trendType", m.get("trendType"), "", m.get("kind"),
                "createTime", Json.obj("time", m.get("createtime")), "user", user(who), "exts", Json.obj("reply", Json.enc(m.get("reply"))));
        Map<String, String> paper = Store.find("wallpapers", "id", m.get("paperid"));
        if (paper != null) {
            t.put("paper", Json.obj("paperId", paper.get("id"), "title", Json.enc(paper.get("title")), "imgs", List.of(paper.get("titlePage"))));
        }
        Map<String, String> topic = Store.find("posts", "id", m.get("topicid"));
        if (topic != null) t.put("topic", Json.obj("title", Json.enc(topic.get("title")), "topicId", topic.get("id")));
        if (!fromUser) {
            Map<String, Object> exts = Json.obj("brief", Json.enc(m.get("brief")));
            if (!m.get("url").isEmpty()) exts.put("url", m.get("url") + (m.get("url").contains("?") ? "&" : "?") + "msgid=" + m.get("id"));
            if (Store.num(m, "coin") != 0 || Store.num(m, "xiucoin") != 0) {
                // a notice with a reward is an event of its type; one without is plain system text
                exts.putAll(Json.obj("coin", m.get("coin"), "xiucoin", m.get("xiucoin"), "type", m.get("systype")));
            }
            t.put("system", Json.obj("type", m.get("systype"), "msg", Json.enc(m.get("msg")), "exts", exts,
                    "useUser", user(who), "unlock", null));
        }
        return t;
    }

    private static Map<String, Object> user(Map<String, String> u) {
        return Json.obj("uuid", u.get("uuid"), "nickName", Json.enc(u.get("nickname")), "", u.get("sex"),
                "faceImg", u.get("faceImg"), "level", u.get("level"), "job", u.get("job"), "showjob", u.get("showjob"));
    }
}
