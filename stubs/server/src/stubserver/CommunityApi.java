package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, community: comments and their likes, likes of resources, the user's comment counts,
 * forum boards, posts and replies with their attachments, post ratings and shares, the forum's web
 * pages, the show's feed, picture materials, and the channel reward.
 */
final class CommunityApi {
    private CommunityApi() {
    }

    static void register() {
        StubServer.on("/comment/list", CommunityApi::comments);
        StubServer.on("/comment/add", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if (c.get("content").isEmpty() || c.get("resid").isEmpty()) {
                c.fail(-1, "评论内容为空");
                return;
            }
            Map<String, String> m = Store.add("comments", "resid", c.get("resid"), "restype", c.get("restype"),
                    "uuid", u.get("uuid"), "content", c.get("content"), "createtime", System.currentTimeMillis(), "blocked", 0);
            // a "comment" row in rewards gives each comment its coins, as the server's reward for commenting
            Map<String, String> reward = Store.find("rewards", "kind", "comment");
            if (reward == null) {
                c.ok("id", m.get("id"), "msg", Json.enc("评论成功"), "rewardCode", 0);
                return;
            }
            AccountApi.credit(u, "coin", Store.num(reward, "coin"));
            c.ok("id", m.get("id"), "msg", Json.enc("评论成功"), "rewardCode", 1, "rewardResult", Json.obj("coin", reward.get("coin")));
        });
        StubServer.on("/comment/zan", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            String id = c.get("id");
            if (Store.find("comments", "id", id) == null) {
                c.fail(-1, "评论不存在");
            } else if (liked(id, u.get("uuid"))) {
                c.fail(-1, "您已赞过"); // ZanCallback reads -1 as liked before
            } else {
                Store.add("commentlikes", "commentid", id, "uuid", u.get("uuid"));
                c.ok();
            }
        });
        StubServer.on("/comment/rate", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            String key = c.get("restype") + ":" + c.get("resid") + ":" + u.get("uuid");
            if (Store.find("rates", "key", key) != null) {
                c.fail(-1, "您已赞过"); // ZanCallback reads -1 as liked before
                return;
            }
            Store.add("rates", "key", key, "restype", c.get("restype"), "resid", c.get("resid"), "uuid", u.get("uuid"),
                    "rate", c.num("rate", 1));
            c.ok();
        });
        StubServer.on("/comment/commentratelist", c -> {
            List<Map<String, String>> users = new ArrayList<>();
            for (Map<String, String> l : Store.where("commentlikes", "commentid", c.get("commentid"))) {
                users.add(Store.find("accounts", "uuid", l.get("uuid")));
            }
            c.ok("count", users.size(), "totalpage", c.pages(users), "result", AccountApi.cards(c.page(users)));
        });
        StubServer.on("/comment/rate/list", c -> {
            List<Map<String, String>> users = new ArrayList<>();
            for (Map<String, String> r : Store.where("rates", "resid", c.get("resid"))) {
                if (r.get("restype").equals(c.get("restype"))) users.add(Store.find("accounts", "uuid", r.get("uuid")));
            }
            c.ok("count", users.size(), "totalpage", c.pages(users), "result", AccountApi.cards(c.page(users)));
        });
        StubServer.on("/comment/my", c -> {
            String who = c.get("userid").isEmpty() ? c.get("uuid") : c.get("userid");
            List<String> resources = new ArrayList<>();
            for (Map<String, String> m : Store.where("comments", "uuid", who)) {
                String key = m.get("restype") + ":" + m.get("resid");
                if (!resources.contains(key)) resources.add(0, key);
            }
            List<Object> result = new ArrayList<>();
            for (String key : c.page(resources)) {
                String[] r = key.split(":");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> m : Store.where("comments", "resid", r[1])) {
                    if (m.get("restype").equals(r[0]) && m.get("uuid").equals(who)) list.add(comment(m));
                }
                result.add(Json.obj("resid", r[1], "restype", r[0], "resname", Json.enc(resourceName(r[0], r[1])), "list", list));
            }
            c.ok("count", resources.size(), "result", result);
        });
        StubServer.on("/comment/count", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            String uuid = u.get("uuid");
            c.ok("count", Store.where("comments", "uuid", uuid).size(), "forumCount", topics(uuid),
                    "favc", Store.where("rates", "uuid", uuid).size(), "unlockcount", Store.where("locks", "uuid", uuid).size());
        });
        StubServer.on("/comment/delete", c -> deleteComment(c, c.get("commentid")));
        StubServer.on("/map-community", c -> {
            List<Object> result = new ArrayList<>();
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            for (Map<String, String> b : c.page(Store.all("boards"))) {
                int topics = 0;
                int topicsToday = 0;
                for (Map<String, String> p : Store.where("posts", "fid", b.get("id"))) {
                    if (!"0".equals(p.get("tid"))) continue;
                    topics++;
                    if (new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(p.get("createtime")))).equals(today)) topicsToday++;
                }
                Map<String, String> moderator = Store.find("accounts", "uuid", b.get("uuid"));
                result.add(Json.obj("id", b.get("id"), "name", Json.enc(b.get("name")), "icon", b.get("icon"),
                        "descript", Json.enc(b.get("descript")), "member", b.get("member"), "topics", topics,
                        "topics_day", topicsToday, "username", Json.enc(moderator.get("nickname"))));
            }
            c.ok("result", result, "totalpage", c.pages(Store.all("boards")));
        });
        StubServer.on("/my/uploadAttach", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            byte[] file = c.files.get("file");
            if (file == null) {
                c.fail(-1, "上传失败");
                return;
            }
            Map<String, String> a = Store.add("attachments", "uuid", u.get("uuid"), "type", c.get("type"), "url", "",
                    "name", c.fileNames.getOrDefault("file", ""));
            a.put("url", FileApi.keep("sns.example", "/attach/download-" + a.get("id"), file));
            c.ok("id", a.get("id"), "", a.get("id"), "url", a.get("url"));
        });
        StubServer.on("/forum/post/publish", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if (Store.find("boards", "id", c.get("fid")) == null || c.get("title").isEmpty() || c.get("content").isEmpty()) {
                c.fail(-1, "标题和内容不能为空");
                return;
            }
            Map<String, String> p = Store.add("posts", "fid", c.get("fid"), "tid", 0, "uuid", u.get("uuid"), "title",
                    c.get("title"), "content", c.get("content"), "attachs", c.get("attachs"), "createtime",
                    System.currentTimeMillis(), "rate", 0);
            posted(c, u, p);
        });
        StubServer.on("/forum/post/reply", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> topic = Store.find("posts", "id", c.get("tid"));
            if (topic == null || c.get("content").isEmpty()) {
                c.fail(-1, "回复内容为空");
                return;
            }
            Map<String, String> p = Store.add("posts", "fid", topic.get("fid"), "tid", topic.get("id"), "uuid", u.get("uuid"),
                    "title", "", "content", c.get("content"), "attachs", c.get("attachs"), "createtime",
                    System.currentTimeMillis(), "rate", 0);
            posted(c, u, p);
        });
        StubServer.on("/forum/post/edit", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Map<String, String> p = Store.find("posts", "id", c.get("tid"));
            if (p == null || !p.get("uuid").equals(u.get("uuid"))) {
                c.fail(-1, "不能编辑此帖");
                return;
            }
            if (!c.get("title").isEmpty()) p.put("title", c.get("title"));
            if (!c.get("content").isEmpty()) p.put("content", c.get("content"));
            if (c.params.containsKey("attachs")) p.put("attachs", c.get("attachs"));
            c.ok("msg", Json.enc("编辑成功"));
        });
        StubServer.on("/forum/post/content", c -> {
            Map<String, String> p = Store.find("posts", "id", c.get("tid"));
            if (p == null) {
                c.fail(-1, "帖子不存在");
                return;
            }
            Map<String, String> b = Store.find("boards", "id", p.get("fid"));
            c.ok("result", Json.obj("id", p.get("id"), "title", Json.enc(p.get("title")), "content", Json.enc(p.get("content")),
                    "name", Json.enc(b.get("name")), "attachs", attachments(p), "resid", p.get("id"), "restype", 10),
                    "attachs", attachedFiles(p));
        });
        StubServer.on("/forum/post/rate", c -> {
            Map<String, String> u = c.login();
            Map<String, String> p = u == null ? null : Store.find("posts", "id", c.get("tid"));
            if (u == null) return;
            String key = "10:" + c.get("tid") + ":" + u.get("uuid");
            if (p == null) {
                c.fail(-1, "帖子不存在");
            } else if (Store.find("rates", "key", key) != null) {
                c.fail(-5, "您已评过分");
            } else {
                // rate 1 likes the post, 2 is against it
                Store.add("rates", "key", key, "restype", 10, "resid", p.get("id"), "uuid", u.get("uuid"), "rate", c.num("rate", 1));
                c.ok("rate", Store.bump(p, "rate", c.num("rate", 1) == 2 ? -1 : 1));
            }
        });
        StubServer.on("/forum/post/share", c -> {
            Map<String, String> p = Store.find("posts", "id", c.get("tid"));
            if (p == null) c.fail(-1, "帖子不存在");
            else c.ok("share", "http://sns.wallhub.example/web/topic?tid=" + p.get("id"), "title", Json.enc(p.get("title")));
        });
        StubServer.on("/web/community", c -> {
            StringBuilder html = new StringBuilder();
            for (Map<String, String> b : Store.all("boards")) {
                html.append("<li><a href=\"/web/board?fid=").append(b.get("id")).append("\">").append(esc(b.get("name")))
                        .append("</a> ").append(esc(b.get("descript"))).append("</li>");
            }
            page(c, "社区", "<ul>" + html + "</ul>");
        });
        StubServer.on("/web/board", c -> {
            Map<String, String> b = Store.find("boards", "id", c.get("fid"));
            if (b == null) c.reply(404, "text/plain", new byte[0]);
            else page(c, b.get("name"), topics(Store.where("posts", "fid", b.get("id"))));
        });
        StubServer.on("/web/topics", c -> {
            String who = c.get("userid").isEmpty() ? c.get("uuid") : c.get("userid");
            page(c, "帖子", topics(Store.where("posts", "uuid", who)));
        });
        StubServer.on("/web/search", c -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> p : Store.all("posts")) {
                if ((p.get("title") + p.get("content")).contains(c.get("keyword"))) found.add(p);
            }
            page(c, "搜索", topics(found));
        });
        StubServer.on("/web/topic", c -> {
            Map<String, String> topic = Store.find("posts", "id", c.get("tid"));
            if (topic == null) {
                c.reply(404, "text/plain", new byte[0]);
                return;
            }
            StringBuilder html = new StringBuilder();
            List<Map<String, String>> thread = new ArrayList<>(List.of(topic));
            thread.addAll(Store.where("posts", "tid", topic.get("id")));
            for (Map<String, String> p : thread) {
                Map<String, String> u = Store.find("accounts", "uuid", p.get("uuid"));
                html.append("<div class=\"post\" data-id=\"").append(p.get("id")).append("\"><b onclick=\"forum.showUserInfo('")
                        .append(u.get("uuid")).append("')\">").append(esc(u.get("nickname"))).append("</b> ")
                        .append(time(p.get("createtime"))).append("<p>").append(esc(p.get("content"))).append("</p>");
                for (Object a : attachments(p)) {
                    Object url = ((Map<?, ?>) a).get("url");
                    html.append("<img src=\"").append(url).append("\" onclick=\"forum.downloadAttach('").append(((Map<?, ?>) a).get("id"))
                            .append("','").append(url).append("','','").append(url).append("','','','')\"/>");
                }
                if (p.get("uuid").equals(c.get("uuid"))) {
                    html.append("<a onclick=\"forum.editTopicInfo('").append(p.get("id")).append("')\">编辑</a>");
                }
                html.append("</div>");
            }
            String tid = topic.get("id");
            html.append("<p><a onclick=\"forum.rateTopic('").append(tid).append("','1')\">喜欢</a> <a onclick=\"forum.rateTopic('")
                    .append(tid).append("','2')\">反对</a> <a onclick=\"forum.showLoveHate('").append(tid)
                    .append("','1')\">喜欢的人</a> ").append(topic.get("rate")).append("</p>");
            page(c, topic.get("title"), html.toString());
        });
        StubServer.on("/dynamic/trends", CommunityApi::trends);
        StubServer.on("/material/list", c -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> m : Store.all("materials")) {
                if (c.get("type").isEmpty() || c.get("type").equals(m.get("type"))) rows.add(m);
            }
            List<Object> results = new ArrayList<>();
            for (Map<String, String> m : c.page(rows)) {
                results.add(Json.obj("id", m.get("id"), "title", Json.enc(m.get("title")), "title_page", m.get("title_page"),
                        "use_login", m.get("use_login")));
            }
            c.ok("pagenum", c.pages(rows), "results", results);
        });
        StubServer.on("/material/detail", c -> {
            Map<String, String> m = Store.find("materials", "id", c.get("id"));
            if (m == null) c.fail(-1, "素材不存在");
            else c.ok("result", Json.obj("id", m.get("id"), "title", Json.enc(m.get("title")), "file_path", m.get("file_path"),
                    "title_page_center", m.get("title_page"), "dc", m.get("dc"), "sc", m.get("sc"),
                    "use_count", m.get("use_count"), "use_login", m.get("use_login")));
        });
        StubServer.on("/material/use", c -> {
            Map<String, String> m = Store.find("materials", "id", c.get("id"));
            if (m == null) {
                c.fail(-1, "素材不存在");
            } else if ("1".equals(m.get("use_login")) && c.login() == null) {
                return;
            } else {
                c.ok("use_count", Store.bump(m, "use_count", 1));
            }
        });
        StubServer.on("/material/share", c -> {
            Map<String, String> m = Store.find("materials", "id", c.get("id"));
            if (m == null) c.fail(-1, "素材不存在");
            else c.ok("downurl", m.get("file_path"), "sc", Store.bump(m, "sc", 1));
        });
        StubServer.on("/channel/reward", c -> {
            String device = c.get("mac") + ":" + c.get("cid");
            Map<String, String> reward = Store.find("rewards", "kind", "channel");
            if (reward == null || Store.find("claims", "key", "channel:" + device) != null) {
                c.ok("rewardCode", 0);
                return;
            }
            Store.add("claims", "key", "channel:" + device);
            c.ok("rewardCode", 1, "title", Json.enc(reward.get("title")),
                    "reward", Json.obj("coin", reward.get("coin"), "xiucoin", reward.get("xiucoin")));
        });
    }

    /**
     * The show's feed, newest first: DIY wallpapers published (1) and commented on (2), forum topics
     * started (3) and replied to (4). mode 0 is the first page, -1 the page before lastid, 1 all after it.
     */
    private static void trends(Call c) throws Exception {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, String> w : Store.where("wallpapers", "diy", 1)) {
            if ("1".equals(w.get("hidden"))) continue;
            Map<String, Object> paper = Json.obj("paperId", w.get("id"), "title", Json.enc(w.get("title")), "imgs", List.of(w.get("titlePage")));
            all.add(trend(1, 2, w.get("uuid"), w.get("createtime"), null, "paper", paper, null));
            for (Map<String, String> m : Store.where("comments", "resid", w.get("id"))) {
                if ("11".equals(m.get("restype"))) {
                    all.add(trend(2, 2, m.get("uuid"), m.get("createtime"), w.get("uuid"), "paper", paper, Json.obj("comment", Json.enc(m.get("content")))));
                }
            }
        }
        for (Map<String, String> p : Store.all("posts")) {
            Map<String, String> topic = "0".equals(p.get("tid")) ? p : Store.find("posts", "id", p.get("tid"));
            if (topic == null) continue;
            List<Object> images = new ArrayList<>();
            for (Object a : attachments(topic)) images.add(((Map<?, ?>) a).get("url"));
            Map<String, Object> t = Json.obj("tpoicId", topic.get("id"), "title", Json.enc(topic.get("title")),
                    "attched", !images.isEmpty(), "imgs", images);
            all.add(p == topic ? trend(3, 3, p.get("uuid"), p.get("createtime"), null, "topic", t, null)
                    : trend(4, 3, p.get("uuid"), p.get("createtime"), topic.get("uuid"), "topic", t, Json.obj("replay", Json.enc(p.get("content")))));
        }
        all.sort((a, b) -> Long.compare((Long) b.get("trendId"), (Long) a.get("trendId")));
        long last = c.num("lastid", 0) == 0 ? 0 : Long.parseLong(c.get("lastid"));
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> t : all) {
            long id = (Long) t.get("trendId");
            boolean wanted = "1".equals(c.get("mode")) ? id > last : !"-1".equals(c.get("mode")) || id < last;
            if (wanted && ("1".equals(c.get("mode")) || results.size() < 10)) results.add(t);
        }
        c.ok("results", results);
    }

    private static Map<String, Object> trend(int type, int kind, String uuid, String time, String toUuid, String key,
            Map<String, Object> target, Map<String, Object> exts) {
        Map<String, Object> t = Json.obj("trendId", Long.parseLong(time) * 10 + type, "trendType", type, "toId", kind,
                "t", Json.enc(time(time)), "user", user(uuid), key, target);
        if (toUuid != null) t.put("toUser", user(toUuid));
        if (exts != null) t.put("exts", exts);
        return t;
    }

    private static Map<String, Object> user(String uuid) {
        Map<String, String> u = Store.find("accounts", "uuid", uuid);
        return Json.obj("uuid", uuid, "nickName", Json.enc(u.get("nickname")), "sex", u.get("sex"), "faceImg", u.get("faceImg"),
                "level", u.get("level"), "job", u.get("job"));
    }

    private static void comments(Call c) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : Store.where("comments", "resid", c.get("resid"))) {
            if (m.get("restype").equals(c.get("restype"))) rows.add(0, m);
        }
        Map<String, String> me = c.user();
        List<Object> result = new ArrayList<>();
        List<Object> loved = new ArrayList<>();
        for (Map<String, String> m : rows) {
            if (me != null && liked(m.get("id"), me.get("uuid"))) loved.add(m.get("id"));
        }
        for (Map<String, String> m : c.page(rows)) result.add(comment(m));
        Map<String, Object> reply = Json.obj("code", 1, "totalpage", c.pages(rows), "love", likes(c.get("restype"), c.get("resid")), "result", result);
        if (me != null) reply.put("lovelist", loved);
        c.json(reply);
    }

    /** How many likes (rates) a resource of that type has. */
    static int likes(String restype, String resid) {
        int love = 0;
        for (Map<String, String> r : Store.where("rates", "resid", resid)) love += r.get("restype").equals(restype) ? 1 : 0;
        return love;
    }

    /** How many topics (posts with tid 0, replies left out) a user has written. */
    static int topics(String uuid) {
        int topics = 0;
        for (Map<String, String> p : Store.where("posts", "uuid", uuid)) topics += "0".equals(p.get("tid")) ? 1 : 0;
        return topics;
    }

    /** One comment with its writer's card, as the comment lists carry it. */
    static Map<String, Object> comment(Map<String, String> m) {
        Map<String, String> u = Store.find("accounts", "uuid", m.get("uuid"));
        int floor = 1;
        for (Map<String, String> other : Store.where("comments", "resid", m.get("resid"))) {
            if (other.get("restype").equals(m.get("restype")) && Long.parseLong(other.get("id")) < Long.parseLong(m.get("id"))) floor++;
        }
        Map<String, Object> o = AccountApi.card(u);
        o.putAll(Json.obj("id", m.get("id"), "uid", u.get("uuid"), "content", Json.enc(m.get("content")),
                "createtime", Json.enc(time(m.get("createtime"))), "lc", Store.where("commentlikes", "commentid", m.get("id")).size(),
                "blocked", m.get("blocked"), "sernumber", Json.enc(String.valueOf(floor))));
        return o;
    }

    private static boolean liked(String commentId, String uuid) {
        for (Map<String, String> l : Store.where("commentlikes", "commentid", commentId)) {
            if (l.get("uuid").equals(uuid)) return true;
        }
        return false;
    }

    /** A comment goes when its writer, or the owner of what it is on, deletes it. */
    private static void deleteComment(Call c, String id) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        Map<String, String> m = Store.find("comments", "id", id);
        Map<String, String> res = m == null ? null : Store.find("14".equals(m.get("restype")) ? "locks" : "wallpapers", "id", m.get("resid"));
        if (m == null || !(m.get("uuid").equals(u.get("uuid")) || res != null && u.get("uuid").equals(res.get("uuid")))) {
            c.fail(-1, "不能删除此评论");
            return;
        }
        Store.all("comments").remove(m);
        c.ok("msg", Json.enc("删除成功"));
    }

    private static String resourceName(String restype, String resid) {
        Map<String, String> r = Store.find("14".equals(restype) ? "locks" : "15".equals(restype) ? "materials" : "wallpapers", "id", resid);
        return r == null ? "" : r.get("title");
    }

    private static void posted(Call c, Map<String, String> u, Map<String, String> p) throws Exception {
        int charm = AccountApi.credit(u, "charm", 1);
        c.ok("id", p.get("id"), "", p.get("id"), "msg", Json.enc("发表成功"), "rewardCode", 0, "rewardResult", "", "coin", u.get("coin"),
                "charm", charm, "level", u.get("level"), "levelUp", 0);
    }

    /** The attachments of a post as the edit screen reads them: resid, name, restype. */
    private static List<Object> attachedFiles(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (String id : p.get("attachs").split(",")) {
            Map<String, String> a = Store.find("attachments", "id", id.trim());
            if (a != null) {
                String name = a.get("name") == null || a.get("name").isEmpty() ? "附件" + a.get("id") : a.get("name");
                list.add(Json.obj("resid", a.get("id"), "name", Json.enc(name), "restype", a.get("type")));
            }
        }
        return list;
    }

    private static List<Object> attachments(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (String id : p.get("attachs").split(",")) {
            Map<String, String> a = Store.find("attachments", "id", id.trim());
            if (a != null) list.add(Json.obj("id", a.get("id"), "url", a.get("url")));
        }
        return list;
    }

    private static String topics(List<Map<String, String>> posts) {
        StringBuilder html = new StringBuilder("<ul>");
        for (Map<String, String> p : posts) {
            if (!"0".equals(p.get("tid"))) continue;
            html.append("<li><a href=\"/web/topic?tid=").append(p.get("id")).append("\" onclick=\"return topic('").append(p.get("id"))
                    .append("')\">").append(esc(p.get("title")))
                    .append("</a> ").append(time(p.get("createtime"))).append("</li>");
        }
        return html.append("</ul>").toString();
    }

    /**
     * The forum pages' side of the app's bridge: the app calls window.callBack after it has posted,
     * replied, edited, rated or deleted, and the pages call the app's "forum" object (ui.web.base).
     */
    private static final String SCRIPT = "<script>function topic(t){if(window.forum){forum.showTopicInfo(t,'');return false;}return true;}"
            + "function reload(){location.reload();}window.callBack={createTopic:reload,replayTopic:reload,updateTopicContent:reload,"
            + "deleteTopic:reload,rated:reload,checkCommunityJoinSts:function(){}};</script>";

    private static void page(Call c, String title, String body) throws Exception {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>" + SCRIPT + "</head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        c.reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String time(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }
}
