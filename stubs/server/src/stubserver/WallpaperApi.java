package stubserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server, wallpapers: lists (all, by user or keyword, label, album, own DIY), detail, labels,
 * albums, DIY templates, font backgrounds, download and use counts, publishing, hiding and deleting.
 */
final class WallpaperApi {
    private WallpaperApi() {
    }

    static void register() {
        StubServer.on("/data/wallpaper/list", c -> {
            // my collection asks without a userid: the session's user's wallpapers
            if (c.get("userid").isEmpty() && c.user() != null) c.params.put("userid", c.user().get("uuid"));
            List<Map<String, String>> rows = wallpapers(c, false);
            c.ok("pagenum", c.pages(rows), "overtime", 0, "results", items(c.page(rows)));
        });
        StubServer.on("/share/info", c -> {
            Map<String, String> r = Store.find("14".equals(c.get("restype")) || "17".equals(c.get("restype")) ? "locks" : "wallpapers", "id", c.get("resid"));
            if (r == null) c.fail(-2, "作品不存在");
            else c.ok("img", r.containsKey("img") ? r.get("img") : r.get("titlePage"));
        });
        StubServer.on("/my/wallpaper/buy", c -> {
            // puts the user's own wallpaper up for sale at the price given (token)
            Map<String, String> u = c.login();
            Map<String, String> w = u == null ? null : Store.find("wallpapers", "id", c.get("paperid"));
            if (u == null) return;
            if (w == null) {
                c.fail(-2, "壁纸不存在或已被删除");
            } else if (!w.get("uuid").equals(u.get("uuid"))) {
                c.fail(-3, "不能挂牌出售别人的壁纸");
            } else if ("1".equals(w.get("selltype"))) {
                c.fail(-6, "壁纸已经在出售");
            } else if (c.num("token", 0) <= 0) {
                c.fail(-1, "价格不正确");
            } else {
                w.put("selltype", "1");
                w.put("price", String.valueOf(c.num("token", 0)));
                c.ok();
            }
        });
        StubServer.on("/wallpaper/mydiylist", c -> {
            List<Map<String, String>> rows = wallpapers(c, true);
            c.ok("pagenum", c.pages(rows), "results", items(c.page(rows)));
        });
        StubServer.on("/data/wallpaper/detail", c -> {
            Map<String, String> w = Store.find("wallpapers", "id", c.get("id"));
            if (w == null) c.fail(-1, "壁纸不存在");
            else c.ok("result", detail(w, c.user()));
        });
        StubServer.on("/wallpaper/labellist", c -> {
            List<Map<String, String>> labels = new ArrayList<>(Store.all("labels"));
            if ("1".equals(c.get("random"))) Collections.shuffle(labels);
            List<Object> result = new ArrayList<>();
            for (Map<String, String> l : c.page(labels)) {
                int count = 0;
                for (Map<String, String> w : Store.all("wallpapers")) count += w.get("label").equals(l.get("name")) ? 1 : 0;
                result.add(Json.obj("name", Json.enc(l.get("name")), "img", l.get("img"), "count", count, "usecount", l.get("usecount")));
            }
            c.ok("result", result, "totalpage", c.pages(labels));
        });
        StubServer.on("/wallpaper/albumlist", c -> {
            List<Object> result = new ArrayList<>();
            for (Map<String, String> a : c.page(Store.all("albums"))) {
                result.add(Json.obj("aid", a.get("aid"), "albumname", Json.enc(a.get("albumname")), "albumimg", a.get("albumimg")));
            }
            c.ok("pagenum", c.pages(Store.all("albums")), "results", result);
        });
        StubServer.on("/data/wallpaper/template/list.json", c -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> t : Store.all("templates")) {
                boolean type = c.get("temptype").isEmpty() || "0".equals(c.get("temptype")) || c.get("temptype").equals(t.get("temptype"));
                if (type && t.get("title").contains(c.get("keyword"))) rows.add(t);
            }
            // sort 2: newest first (最新), 1 and 3: most downloaded first (最热)
            if ("2".equals(c.get("sort"))) rows.sort(Comparator.comparingLong(t -> -Long.parseLong(t.get("createtime"))));
            if ("1".equals(c.get("sort")) || "3".equals(c.get("sort"))) rows.sort(Comparator.comparingInt(t -> -Store.num(t, "downloadCount")));
            List<Object> results = new ArrayList<>();
            for (Map<String, String> t : c.page(rows)) {
                results.add(Json.obj("id", t.get("id"), "title", t.get("title"), "ico", t.get("ico"), "filePath",
                        t.get("filePath"), "size", t.get("size"), "downloadCount", t.get("downloadCount"), "isnew", t.get("isnew")));
            }
            c.ok("pagenum", c.pages(rows), "results", results);
        });
        StubServer.on("/wallpaper/font/bg", c -> {
            List<Object> results = new ArrayList<>();
            for (Map<String, String> b : c.page(Store.all("fontbgs"))) {
                // FontBackgroundBean reads the id under the empty key
                results.add(Json.obj("id", b.get("id"), "", Store.num(b, "id"), "downpath", b.get("downpath"), "iconpath", b.get("iconpath")));
            }
            c.ok("pagenum", c.pages(Store.all("fontbgs")), "results", results);
        });
        StubServer.on("/wallpaper/download", c -> count(c, "dc"));
        StubServer.on("/wallpaper/use", c -> count(c, "usecount"));
        StubServer.on("/user/wallpaper/status", c -> {
            Map<String, String> u = c.login();
            if (u != null) c.ok("status", "0".equals(u.get("usersts")) ? 1 : 0, "t", u.get("usersts"));
        });
        StubServer.on("/my/wallpaper/hide", c -> {
            Map<String, String> w = own(c, c.get("paperid"));
            if (w == null) return;
            w.put("hidden", "1");
            c.ok();
        });
        // WallpaperDeleteRequest2, sent by the DIY list's delete (DiyWallpaperDownloader) with the wallpaper's id
        StubServer.on("/wallpaper/delete", c -> {
            Map<String, String> w = own(c, c.get("id"));
            if (w == null) return;
            Store.all("wallpapers").remove(w);
            c.ok("msg", Json.enc("删除成功"));
        });
        StubServer.on("/my/wallpaper/delete", c -> {
            Map<String, String> u = c.user();
            Map<String, String> w = own(c, c.get("id"));
            if (w == null) return;
            Store.all("wallpapers").remove(w);
            c.ok("charm", u.get("charm"), "coin", u.get("coin"), "rewardResult", "");
        });
        StubServer.on("/dynamic/delete", c -> {
            Map<String, String> w = own(c, c.get("id"));
            if (w == null) return;
            Store.all("wallpapers").remove(w);
            c.ok();
        });
        StubServer.on("/wallpaper/save", WallpaperApi::publish);
        StubServer.on("/data/wallpaper/sortlist", c -> {
            List<Map<String, String>> rows = sorted(wallpapers(c, false), c.num("sort", 0));
            List<Map<String, String>> page = c.page(rows);
            // id: the page's last wallpaper, which the app sends back as lastid with the next page
            c.ok("pagenum", c.pages(rows), "overtime", 0, "id", page.isEmpty() ? 0 : page.get(page.size() - 1).get("id"),
                    "results", items(page));
        });
        StubServer.on("/data/wallpaper/search", c -> {
            String key = c.get("keyword");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> w : wallpapers(c, false)) {
                boolean hit = "Lable".equals(c.get("type")) ? key.equals(w.get("label"))
                        : "Album".equals(c.get("type")) ? key.equals(w.get("aid"))
                        : (w.get("title") + " " + w.get("label")).contains(key);
                if (hit) rows.add(w);
            }
            rows = sorted(rows, c.num("sort", 0));
            c.ok("pagenum", c.pages(rows), "results", items(c.page(rows)));
        });
    }

    /** A list in the order of the app's SortType value: downloads, use, newest, last day's downloads, price, likes. */
    private static List<Map<String, String>> sorted(List<Map<String, String>> rows, int sort) {
        String[] fields = {"dc", "usecount", "id", "id", "ludc", "price", "price", "lp"};
        String field = fields[Math.max(0, Math.min(sort, fields.length - 1))];
        rows.sort(Comparator.comparingLong(w -> -Long.parseLong(w.get(field).isEmpty() ? "0" : w.get(field))));
        return rows;
    }

    /** The visible wallpapers a list asks for, newest first: by user id or keyword, label, album, DIY. */
    private static List<Map<String, String>> wallpapers(Call c, boolean diyOnly) {
        String who = c.get("userid");
        Map<String, String> me = c.user();
        if (diyOnly && who.isEmpty() && me != null) who = me.get("uuid");
        boolean isUser = Store.find("accounts", "uuid", who) != null;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> w : Store.all("wallpapers")) {
            Map<String, String> author = Store.find("accounts", "uuid", w.get("uuid"));
            String text = w.get("title") + " " + w.get("label") + " " + (author == null ? "" : author.get("nickname"));
            boolean mine = me != null && me.get("uuid").equals(w.get("uuid"));
            if ((isUser ? w.get("uuid").equals(who) : text.contains(who))
                    && (c.get("label").isEmpty() || c.get("label").equals(w.get("label")))
                    && (c.get("aid").isEmpty() || c.get("aid").equals(w.get("aid")))
                    && (!diyOnly || "1".equals(w.get("diy")))
                    && (mine || !"1".equals(w.get("hidden")))) {
                rows.add(w);
            }
        }
        rows.sort(Comparator.comparingLong(w -> -Long.parseLong(w.get("id"))));
        return rows;
    }

    static List<Object> items(List<Map<String, String>> rows) throws Exception {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> w : rows) list.add(item(w));
        return list;
    }

    /**
     * One wallpaper as the lists carry it. downloadCount is the download count with its unit, 次: my collection and my
     * DIY drop that last character and add 人使用.
     */
    static Map<String, Object> item(Map<String, String> w) throws Exception {
        Map<String, String> u = author(w);
        return Json.obj("id", w.get("id"), "title", Json.enc(w.get("title")), "titlePage", w.get("titlePage"),
                "title_page", w.get("titlePage"), "ico", w.get("titlePage"), "vercode", w.get("vercode"),
                "version", w.get("version"), "downloadCount", Json.enc(w.get("dc") + "次"), "dc", w.get("dc"),
                "lp", w.get("lp"), "ludc", w.get("ludc"), "downurl", w.get("downurl"), "downurl2", w.get("downurl"),
                "filesize", size(w.get("downurl")), "author", Json.enc(u.get("nickname")), "uuid", w.get("uuid"),
                "faceImg", u.get("faceImg"), "level", u.get("level"), "sex", u.get("sex"), "selltype", w.get("selltype"),
                "bunlock", w.get("bunlock"), "isnew", w.get("isnew"), "isuse", 0, "usecount", w.get("usecount"));
    }

    private static Map<String, Object> detail(Map<String, String> w, Map<String, String> me) throws Exception {
        Map<String, String> u = author(w);
        boolean rated = me != null && Store.find("rates", "key", "11:" + w.get("id") + ":" + me.get("uuid")) != null;
        Map<String, Object> d = item(w);
        d.putAll(Json.obj("imgs", List.of(Json.obj("img", w.get("titlePage"))), "title_page_max", w.get("titlePage"),
                "sc", w.get("usecount"), "UPDATE_TIME", Json.obj("time", w.get("createtime")), "label", Json.enc(w.get("label")),
                "res_path", encoded(w.get("downurl")), "userImg", u.get("faceImg"), "jobName", Json.enc(u.get("jobName")),
                "userSex", u.get("sex"), "showjob", u.get("showjob"), "hasUnlock", "1".equals(w.get("bunlock")) ? 1 : 0,
                "unlockid", w.get("unlockid"), "file_path", w.get("apk"), "md5", md5(w.get("downurl")),
                "lc", CommunityApi.likes("11", w.get("id")), "israte", rated ? 1 : 0, "price", w.get("price")));
        return d;
    }

    /** A file address as the detail replies carry it (res_path): in the app's Codec encoding, Base64. */
    static String encoded(String url) {
        return java.util.Base64.getEncoder().encodeToString(url.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Map<String, String> author(Map<String, String> w) {
        Map<String, String> u = Store.find("accounts", "uuid", w.get("uuid"));
        return u != null ? u : Store.all("accounts").get(0);
    }

    /** Size in MB of the file at url, as this server serves it. */
    static String size(String url) throws Exception {
        byte[] file = FileApi.read(url.replaceFirst("^https?://[^/]+", ""));
        return String.format(java.util.Locale.ROOT, "%.2f", Math.max(0.01, (file == null ? 0 : file.length) / 1048576.0));
    }

    static String md5(String url) throws Exception {
        byte[] file = FileApi.read(url.replaceFirst("^https?://[^/]+", ""));
        if (file == null) return "";
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A download or use of a wallpaper: its count goes up, and a download is kept for the user. */
    private static void count(Call c, String field) throws Exception {
        Map<String, String> w = Store.find("wallpapers", "id", c.get("id"));
        if (w == null) {
            c.fail(-1, "壁纸不存在");
            return;
        }
        Store.bump(w, field, 1);
        Map<String, String> u = c.user();
        if (u != null && "dc".equals(field)) Store.add("downloads", "uuid", u.get("uuid"), "resid", w.get("id"), "restype", 11);
        c.ok();
    }

    /** The logged-in user's own wallpaper of that id; replies and gives null otherwise. */
    private static Map<String, String> own(Call c, String id) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return null;
        Map<String, String> w = Store.find("wallpapers", "id", id);
        if (w == null || !w.get("uuid").equals(u.get("uuid"))) {
            c.fail(-1, "不是您的壁纸");
            return null;
        }
        return w;
    }

    /** The preview picture (extra/preview.*) in the zip of a DIY work the app uploads; null when it has none. */
    private static byte[] previewOf(byte[] zip) throws java.io.IOException {
        // read through the zip's central directory: the app's zip library marks stored folder entries in a way
        // that ZipInputStream refuses
        java.io.File file = java.io.File.createTempFile("upload", ".zip");
        try {
            java.nio.file.Files.write(file.toPath(), zip);
            try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(file)) {
                for (java.util.zip.ZipEntry e : Collections.list(z.entries())) {
                    if (e.getName().matches("(.*/)?extra/preview\\.[^/]*")) return z.getInputStream(e).readAllBytes();
                }
            }
        } catch (java.util.zip.ZipException e) {
            return null; // not a zip
        } finally {
            file.delete();
        }
        return null;
    }

    private static void publish(Call c) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        byte[] file = c.files.get("file");
        if (file == null || c.get("title").isEmpty()) {
            c.fail(-1, "上传失败");
            return;
        }
        for (Map<String, String> w : Store.all("wallpapers")) {
            if (!c.get("md5").isEmpty() && c.get("md5").equals(w.get("md5"))) {
                c.ok("code", -2, "id", w.get("id"));
                return;
            }
        }
        String image = "http://static.wallpaper.example/images/wallpaper.png";
        for (String id : c.get("imgids").split(",")) {
            Map<String, String> a = Store.find("attachments", "id", id);
            if (a != null) {
                image = a.get("url");
                break;
            }
        }
        Map<String, String> w = Store.add("wallpapers", "title", c.get("title"), "desc", c.get("desc"),
                "titlePage", image, "uuid", u.get("uuid"), "label", c.get("label"), "aid", "", "downurl", "",
                "dc", 0, "lp", 0, "ludc", 0, "usecount", 0, "vercode", 1, "version", 0, "selltype", 0, "price", 0,
                "bunlock", 0, "unlockid", "", "apk", "", "diy", 1, "hidden", 0, "isnew", 1, "md5", c.get("md5"),
                "createtime", System.currentTimeMillis());
        w.put("downurl", FileApi.keep("downloads.example", "/upload/wallpaper/" + w.get("id") + ".ld", file));
        byte[] preview = previewOf(file);
        if (preview != null) w.put("titlePage", FileApi.keep("downloads.example", "/upload/wallpaper/" + w.get("id") + "-preview.jpg", preview));
        int charm = AccountApi.credit(u, "charm", 1);
        c.ok("id", w.get("id"), "image", w.get("titlePage"), "charm", charm, "coin", u.get("coin"), "level", u.get("level"),
                "levelUp", 0, "rewardCode", 0, "rewardResult", "", "type", 11);
    }
}
