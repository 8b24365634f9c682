package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import javax.imageio.ImageIO;

/**
 * Stand-in server, accounts and users: captcha, register, log in (own accounts, QQ and Weibo ids) and
 * session renewal, profile, security question, mobile binding, avatar; user cards, user lists and
 * ranks, coin and charm statistics (from the day's ledger), and the blacklist.
 * Accounts answer in the quoted form (a JSON string holding the JSON).
 */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Lit segments (a..g) of each digit, for the captcha picture. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private AccountApi() {
    }

    static void register() {
        StubServer.on("/captcha.jpg", AccountApi::captcha);
        StubServer.on("/userjob.json", c -> {
            List<Object> jobs = new ArrayList<>();
            for (Map<String, String> j : Store.all("jobs")) jobs.add(Json.obj("index", j.get("index"), "value", j.get("value")));
            c.json(jobs);
        });
        StubServer.on("/app/reg.do", AccountApi::registerAccount);
        StubServer.on("/app/login.do", AccountApi::login);
        StubServer.on("/qq/AppLoginCallBack.do", c -> openLogin(c, "qq"));
        StubServer.on("/wb/AppLoginCallBack.do", c -> openLogin(c, "wb"));
        StubServer.on("/app/my/edit2.do", c -> {
            Map<String, String> u = Store.find("accounts", "uuid", c.get("uuid"));
            if (u == null) {
                c.quoted(Json.obj("code", 17));
            } else if (c.get("nickname").isEmpty()) {
                c.quoted(Json.obj("code", 9));
            } else {
                u.put("nickname", c.get("nickname"));
                u.put("sex", c.get("sex"));
                Map<String, String> job = Store.find("jobs", "index", c.get("userjob"));
                if (job != null) u.put("jobName", job.get("value"));
                u.put("job", c.get("userjob"));
                u.put("infoedited", "1");
                c.quoted(Json.obj("code", 1, "levelname", u.get("levelname")));
            }
        });
        StubServer.on("/app/my/info.do", c -> {
            Map<String, String> u = c.user();
            if (u == null) {
                c.quoted(Json.obj("code", Call.NOT_LOGGED_IN));
                return;
            }
            c.quoted(Json.obj("code", 1, "info", Json.obj("jobName", u.get("jobName"), "nickname", u.get("nickname"),
                    "sexName", "1".equals(u.get("sex")) ? "男" : "女", "secreted", secreted(u))));
        });
        StubServer.on("/app/my/head.do", c -> {
            Map<String, String> u = c.user();
            c.quoted(u == null ? Json.obj("code", Call.NOT_LOGGED_IN) : Json.obj("code", 1, "info", Json.obj(
                    "leval", u.get("level"), "image", u.get("faceImg"), "showjob", u.get("showjob"),
                    "nickname", u.get("nickname"), "levalname", Json.enc(u.get("levelname")), "charm", u.get("charm"),
                    "coin", u.get("coin"), "xiucoin", u.get("xiucoin"), "usersts", u.get("usersts"),
                    "admintype", u.get("admintype")), "age", u.get("age"), "constellation", u.get("constellation"),
                    "address", u.get("address"), "birthday", u.get("birthday"), "usersts", u.get("usersts"),
                    "xiucoin", u.get("xiucoin"), "infoedited", u.get("infoedited"), "admintype", u.get("admintype"),
                    "comment", u.get("comment")));
        });
        StubServer.on("/app/renewal.do", c -> {
            Map<String, String> u = c.login();
            if (u != null) c.ok("auth", c.get("ssid"));
        });
        StubServer.on("/app/my/edit.do", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if ("2".equals(c.get("type"))) {
                if (c.get("nickname").isEmpty()) {
                    c.fail(9, "昵称为空或为非法字符");
                    return;
                }
                if (byNickname(c.get("nickname")) != null && byNickname(c.get("nickname")) != u) {
                    c.fail(23, "昵称已存在");
                    return;
                }
                u.put("nickname", c.get("nickname"));
            } else {
                u.put("sex", c.get("sex"));
            }
            c.ok();
        });
        StubServer.on("/app/my/profile.do", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            String value = c.get("value");
            switch (c.get("type")) {
            case "0":
                u.put("birthday", value);
                u.put("age", String.valueOf(java.time.Year.now().getValue() - Integer.parseInt(value.substring(0, 4))));
                break;
            case "1":
                // the signature comes Base64-coded, of its URL-encoded text
                u.put("comment", java.net.URLDecoder.decode(new String(java.util.Base64.getDecoder().decode(value),
                        java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8));
                break;
            default:
                // the place comes as its city code (the weather service's); the account keeps the city's name
                Map<String, String> city = Store.find("weather", "locode", value);
                u.put("address", city != null ? city.get("loname") : value);
            }
            c.ok();
        });
        StubServer.on("/charm/detail", c -> {
            Map<String, String> u = Store.find("accounts", "uuid", c.get("uuid"));
            if (u == null) c.fail(17, "此用户不存在,非法操作");
            else c.ok("charm", u.get("charm"), "daycharm", daily(u, "charm", 1), "charmrank", rank(u, a -> Store.num(a, "charm")),
                    "daycharmrank", rank(u, a -> daily(a, "charm", 1)));
        });
        StubServer.on("/my/coin/detail", c -> {
            Map<String, String> u = c.login();
            if (u != null) c.ok("coin", u.get("coin"), "dayget", daily(u, "coin", 1), "coinrank", rank(u, a -> Store.num(a, "coin")),
                    "daycost", daily(u, "coin", -1), "daycostrank", rank(u, a -> daily(a, "coin", -1)));
        });
        StubServer.on("/dynamic/workscount", c -> c.ok("count", Store.where("locks", "ownuuid", c.get("userid")).size()));
        StubServer.on("/app/my/bind/mobile.do", c -> {
            Map<String, String> u = c.user();
            if (u == null) {
                c.quoted(Json.obj("code", Call.NOT_LOGGED_IN));
            } else if (c.get("question").isEmpty() || c.get("answer").isEmpty()) {
                c.quoted(Json.obj("code", c.get("question").isEmpty() ? 19 : 20));
            } else {
                u.put("question", c.get("question"));
                u.put("answer", c.get("answer"));
                c.quoted(Json.obj("code", 1));
            }
        });
        StubServer.on("/app/recovery/getquestion.do", c -> {
            Map<String, String> u = byName(c.get("username"));
            if (u == null || u.get("question").isEmpty()) {
                c.quoted(Json.obj("code", u == null ? 4 : 21));
                return;
            }
            // the recovery is the session the app asks with: it sends the same ssid (its stored one, maybe empty) on every step
            Map<String, String> r = Store.add("recoveries", "uuid", u.get("uuid"), "ssid", c.get("ssid"), "verified", 0);
            c.quoted(Json.obj("code", 1, "uuid", u.get("uuid"), "ssid", r.get("ssid"), "question", u.get("question")));
        });
        StubServer.on("/app/recovery/verifyanswer.do", c -> {
            Map<String, String> r = recovery(c);
            Map<String, String> u = r == null ? null : Store.find("accounts", "uuid", r.get("uuid"));
            boolean right = u != null && u.get("answer").equals(c.get("answer"));
            if (right) r.put("verified", "1");
            c.quoted(Json.obj("code", r == null ? -97 : right ? 1 : 22));
        });
        StubServer.on("/app/recovery/resetpwd.do", c -> {
            Map<String, String> r = recovery(c);
            if (r == null || !"1".equals(r.get("verified"))) {
                c.quoted(Json.obj("code", -97));
            } else if (c.get("pwd").isEmpty()) {
                c.quoted(Json.obj("code", 8));
            } else {
                Store.find("accounts", "uuid", r.get("uuid")).put("password", c.get("pwd"));
                Store.all("recoveries").remove(r);
                c.quoted(Json.obj("code", 1));
            }
        });
        StubServer.on("/app/my/mobileIsBind.do", c -> {
            Map<String, String> owner = c.get("mobile").isEmpty() ? null : Store.find("accounts", "mobile", c.get("mobile"));
            // as the bind screens read it: 1 the number is free (a code is sent at once), 0 it is bound, to uuid
            c.json(Json.obj("code", owner == null ? 1 : 0, "uuid", owner == null ? "" : owner.get("uuid")));
        });
        StubServer.on("/app/my/mobile.do", c -> {
            Map<String, String> u = c.login();
            if (u != null) c.ok("mobile", u.get("mobile"));
        });
        StubServer.on("/opensdk/my/getmobileverify.do", c -> {
            String mobile = c.get("mobile").isEmpty() ? c.get("mobileno") : c.get("mobile");
            if (mobile.isEmpty()) {
                c.fail(12, "手机号为空");
                return;
            }
            // no SMS service here: the code is kept for the bind request (and for tests to read)
            Store.all("smscodes").removeAll(Store.where("smscodes", "mobile", mobile));
            Store.add("smscodes", "mobile", mobile, "code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.ok();
        });
        StubServer.on("/opensdk/my/bindmobile.do", AccountApi::bindMobile);
        StubServer.on("/app/my/face/upload.do", c -> {
            Map<String, String> u = c.user();
            byte[] file = c.files.get("file");
            if (u == null || file == null) {
                c.quoted(Json.obj("code", u == null ? Call.NOT_LOGGED_IN : -1));
                return;
            }
            u.put("faceImg", FileApi.keep("sns.down.images.example", "/face/" + u.get("uuid") + "-" + token() + ".png", file));
            c.quoted(Json.obj("code", 1, "image", u.get("faceImg")));
        });
        StubServer.on("/dynamic/userinfo", AccountApi::userInfo);
        StubServer.on("/dynamic/mydownloadcount", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            int downloads = 0;
            for (Map<String, String> d : Store.where("downloads", "uuid", u.get("uuid"))) {
                if ("11".equals(d.get("restype"))) downloads++;
            }
            c.ok("11", downloads, "diyPaperCount", diyCount(u.get("uuid")));
        });
        StubServer.on("/dynamic/downloadusers", c -> {
            List<Map<String, String>> users = new ArrayList<>();
            for (Map<String, String> d : Store.where("downloads", "resid", c.get("resid"))) {
                Map<String, String> u = Store.find("accounts", "uuid", d.get("uuid"));
                if (d.get("restype").equals(c.get("restype")) && u != null && !users.contains(u)) users.add(u);
            }
            c.ok("result", cards(c.page(users)), "total_page", c.pages(users), "all_count", users.size());
        });
        StubServer.on("/cache/user/onlinelist", c -> {
            List<Map<String, String>> users = new ArrayList<>();
            for (Map<String, String> s : Store.all("sessions")) {
                Map<String, String> u = Store.find("accounts", "uuid", s.get("uuid"));
                if (u != null && !users.contains(u)) users.add(u);
            }
            c.ok("count", users.size(), "result", cards(c.page(users)));
        });
        StubServer.on("/cache/user/ranklist", c -> {
            List<Map<String, String>> users = new ArrayList<>(Store.all("accounts"));
            users.sort(java.util.Comparator.comparingInt(u -> -Store.num(u, "charm")));
            List<Object> result = new ArrayList<>();
            int rank = (Math.max(1, c.num("pi", 1)) - 1) * Math.max(1, c.num("pagesize", 12));
            for (Map<String, String> u : c.page(users)) {
                Map<String, Object> card = card(u);
                card.putAll(Json.obj("rank", ++rank, "date", "", "start", "", "end", ""));
                result.add(card);
            }
            c.ok("result", result);
        });
        StubServer.on("/cache/user/newlist", c -> {
            List<Map<String, String>> users = new ArrayList<>(Store.all("accounts"));
            java.util.Collections.reverse(users);
            c.ok("count", users.size(), "result", cards(c.page(users)));
        });
        StubServer.on("/black/removeblack", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            Store.all("blacklist").removeIf(b -> b.get("uid").equals(u.get("uuid")) && b.get("buid").equals(c.get("buid")));
            c.ok();
        });
        StubServer.on("/black/addblack", c -> {
            Map<String, String> u = c.login();
            if (u == null) return;
            if (Store.find("accounts", "uuid", c.get("buid")) == null) {
                c.fail(17, "此用户不存在,非法操作");
                return;
            }
            if (!blacklisted(u.get("uuid"), c.get("buid"))) Store.add("blacklist", "uid", u.get("uuid"), "buid", c.get("buid"));
            c.ok();
        });
    }

    private static void captcha(Call c) throws Exception {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        Store.all("captchas").add(new java.util.HashMap<>(Map.of("key", c.cookie(), "code", code)));
        if (!c.get("ssid").isEmpty()) Store.all("captchas").add(new java.util.HashMap<>(Map.of("key", c.get("ssid"), "code", code)));
        BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 50);
        g.setColor(Color.DARK_GRAY);
        int[][] rects = {{2, 0, 12, 3}, {14, 2, 3, 18}, {14, 22, 3, 18}, {2, 40, 12, 3}, {0, 22, 3, 18}, {0, 2, 3, 18}, {2, 20, 12, 3}};
        for (int i = 0; i < 4; i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) g.fillRect(8 + i * 23 + rects[s][0], 4 + rects[s][1], rects[s][2], rects[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        c.reply(200, "image/png", png.toByteArray());
    }

    /** The code of the last captcha shown to this ssid or cookie session, taken once. */
    private static String takeCaptcha(Call c) {
        List<Map<String, String>> captchas = Store.all("captchas");
        for (int i = captchas.size() - 1; i >= 0; i--) {
            String key = captchas.get(i).get("key");
            if (key.equals(c.get("ssid")) || key.equals(c.cookie())) {
                return captchas.remove(i).get("code");
            }
        }
        return null;
    }

    private static void registerAccount(Call c) throws Exception {
        if (c.get("vercode").isEmpty()) {
            c.quoted(Json.obj("code", 16));
            return;
        }
        if (!c.get("vercode").equals(takeCaptcha(c))) {
            c.quoted(Json.obj("code", 13));
            return;
        }
        if (c.get("pwd").isEmpty()) {
            c.quoted(Json.obj("code", 8));
            return;
        }
        Map<String, String> u = newAccount(c.get("pwd"), "");
        c.quoted(Json.obj("code", 1, "uuid", u.get("uuid"), "ssid", session(u), "info",
                Json.obj("coin", u.get("coin"), "charm", u.get("charm"), "level", u.get("level"))));
    }

    private static void login(Call c) throws Exception {
        String password = c.params.containsKey("") ? c.get("") : c.get("password");
        Map<String, String> u = byName(c.get("username"));
        int code = c.get("username").isEmpty() ? 3 : password.isEmpty() ? 8 : u == null ? 4
                : !u.get("password").equals(password) ? 7 : 1;
        if (code != 1) {
            c.quoted(Json.obj("code", code));
            return;
        }
        // the login screen reads sex under the blank key, faceImg and address; the stored-password login
        // (LoginTask, model.UserInfo) reads sex, image and addressName, and secreted as a number
        c.quoted(Json.obj("code", 1, "uuid", u.get("uuid"), "ssid", session(u), "info", Json.obj(
                "name", u.get("nickname"), "job", u.get("job"), "level", u.get("level"), "", u.get("sex"),
                "sex", u.get("sex"), "faceImg", u.get("faceImg"), "image", u.get("faceImg"),
                "showjob", u.get("showjob"), "levelName", u.get("levelname"),
                "mobpay", u.get("mobile").isEmpty() ? 0 : 1, "jobName", u.get("jobName"), "coin", u.get("coin"),
                "charm", u.get("charm"), "secreted", secreted(u), "bindmobed", u.get("mobile").isEmpty() ? 0 : 1,
                "infoedited", u.get("infoedited"), "age", u.get("age"), "constellation", u.get("constellation"),
                "address", u.get("address"), "addressName", u.get("address"), "birthday", u.get("birthday"),
                "usersts", u.get("usersts"), "xiucoin", u.get("xiucoin"), "comment", u.get("comment"))));
    }

    /** 1 when the account has a security question (the app's passwordProtected "1"), else 0. */
    static int secreted(Map<String, String> u) {
        return !u.getOrDefault("question", "").isEmpty() || "1".equals(u.get("secreted")) ? 1 : 0;
    }

    /**
     * QQ and Weibo sign-in: no such service here, so the id it handed the app is taken as given. type 1: the
     * profile is still to be filled in (a first sign-in), which the login screen opens next.
     */
    private static void openLogin(Call c, String platform) throws Exception {
        if (c.get("openid").isEmpty() || c.get("accessToken").isEmpty()) {
            c.quoted(Json.obj("code", 12));
            return;
        }
        String openid = platform + ":" + c.get("openid");
        Map<String, String> u = Store.find("accounts", "openid", openid);
        if (u == null) u = newAccount("", openid);
        c.quoted(Json.obj("code", 1, "uuid", u.get("uuid"), "ssid", session(u), "", u.get("sex"), "sex", u.get("sex"),
                "bindmobed", u.get("mobile").isEmpty() ? 0 : 1, "nickname", u.get("nickname"), "job", u.get("job"),
                "type", "1".equals(u.get("infoedited")) ? 0 : 1, "jobName", Json.enc(u.get("jobName")), "secreted", secreted(u)));
    }

    /** A new account; its user name is its number (uuid), or the QQ or Weibo id it signed in with. */
    private static Map<String, String> newAccount(String password, String openid) {
        long uuid = 10000;
        for (Map<String, String> a : Store.all("accounts")) uuid = Math.max(uuid, Long.parseLong(a.get("uuid")) + 1);
        return Store.add("accounts", "uuid", uuid, "username", openid.isEmpty() ? uuid : openid, "password", password,
                "nickname", uuid, "sex", 1, "job", 0, "jobName", "", "level", 1, "levelname", "新手", "faceImg",
                "http://sns.down.images.example/default/face.png", "coin", 0, "charm", 0, "xiucoin", 0, "piao", 0,
                "showjob", 0, "birthday", "", "age", 0, "constellation", "", "address", "", "comment", "", "usersts", 0,
                "mobile", "", "question", "", "answer", "", "infoedited", 0, "admintype", 0, "secreted", "", "openid", openid);
    }

    private static void bindMobile(Call c) throws Exception {
        Map<String, String> u = c.login();
        if (u == null) return;
        String mobile = c.get("mobileno");
        Map<String, String> sms = Store.find("smscodes", "mobile", mobile);
        Map<String, String> owner = Store.find("accounts", "mobile", mobile);
        if (sms == null || !sms.get("code").equals(c.get("verifyCode"))) {
            c.fail(13, "验证码不正确");
        } else if (mobile.equals(u.get("mobile"))) {
            c.fail(-102, "您已绑定过手机号码");
        } else if (!u.get("mobile").isEmpty() && !"1".equals(c.get("unlock"))) {
            c.fail(-104, "您已绑定另一个手机号码");
        } else if (owner != null && !"1".equals(c.get("unlock"))) {
            c.fail(-103, "手机已绑定另外一个账号");
        } else {
            if (owner != null) owner.put("mobile", "");
            u.put("mobile", mobile);
            Store.all("smscodes").remove(sms);
            c.ok();
        }
    }

    private static void userInfo(Call c) throws Exception {
        Map<String, String> u = Store.find("accounts", "uuid", c.get("userid"));
        if (u == null) {
            c.fail(17, "此用户不存在,非法操作");
            return;
        }
        String uuid = u.get("uuid");
        // dc: the user's comments (TA的评论); fc: their topics, which TA的帖子 (/web/topics) lists, replies left out
        c.ok("nickname", u.get("nickname"), "job", u.get("job"), "jobName", Json.enc(u.get("jobName")),
                "11", Store.where("wallpapers", "uuid", uuid).size(), "dc", Store.where("comments", "uuid", uuid).size(),
                "fc", CommunityApi.topics(uuid), "diyPaperCount", diyCount(uuid),
                "unlockcount", Store.where("locks", "uuid", uuid).size(), "sex", u.get("sex"), "image", u.get("faceImg"),
                "level", u.get("level"), "levelname", Json.enc(u.get("levelname")), "charm", u.get("charm"),
                "usersts", u.get("usersts"), "birthday", u.get("birthday"), "age", u.get("age"),
                "addressName", Json.enc(u.get("address")), "constellation", Json.enc(u.get("constellation")),
                "comment", Json.enc(u.get("comment")), "showjob", u.get("showjob"), "admintype", u.get("admintype"),
                "uid", uuid, "isBlack", blacklisted(c.get("myuid"), uuid) ? 1 : 0);
    }

    static boolean blacklisted(String uid, String buid) {
        for (Map<String, String> b : Store.where("blacklist", "uid", uid)) {
            if (b.get("buid").equals(buid)) return true;
        }
        return false;
    }

    private static int diyCount(String uuid) {
        int n = 0;
        for (Map<String, String> w : Store.where("wallpapers", "uuid", uuid)) n += "1".equals(w.get("diy")) ? 1 : 0;
        return n;
    }

    /** The user card that user lists, comments and rates carry. */
    static Map<String, Object> card(Map<String, String> u) {
        return Json.obj("uuid", u.get("uuid"), "userid", u.get("uuid"), "username", Json.enc(u.get("nickname")),
                "image", u.get("faceImg"), "sex", u.get("sex"), "level", u.get("level"),
                "levelname", Json.enc(u.get("levelname")), "jobName", Json.enc(u.get("jobName")),
                "showjob", u.get("showjob"), "age", u.get("age"), "birthday", u.get("birthday"),
                "constellation", Json.enc(u.get("constellation")), "comment", Json.enc(u.get("comment")),
                "charm", u.get("charm"), "coin", u.get("coin"));
    }

    static List<Object> cards(List<Map<String, String>> users) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> u : users) list.add(card(u));
        return list;
    }

    private static Map<String, String> byNickname(String nickname) {
        return Store.find("accounts", "nickname", nickname);
    }

    /** 1 for the account with the highest score, and so on. */
    private static int rank(Map<String, String> u, ToIntFunction<Map<String, String>> score) {
        int rank = 1;
        for (Map<String, String> a : Store.all("accounts")) rank += score.applyAsInt(a) > score.applyAsInt(u) ? 1 : 0;
        return rank;
    }

    /** Changes a user's coins, xiu coins, show tickets or charm by delta; the day's changes are kept. */
    static int credit(Map<String, String> u, String field, int delta) {
        Store.add("ledger", "uuid", u.get("uuid"), "field", field, "delta", delta, "day", LocalDate.now());
        return Store.bump(u, field, delta);
    }

    /** Today's gains (sign 1) or costs (sign -1) of a field for a user, as a positive number. */
    private static int daily(Map<String, String> u, String field, int sign) {
        int sum = 0;
        for (Map<String, String> l : Store.where("ledger", "uuid", u.get("uuid"))) {
            int delta = Store.num(l, "delta");
            if (l.get("field").equals(field) && l.get("day").equals(LocalDate.now().toString()) && delta * sign > 0) sum += delta * sign;
        }
        return sum;
    }

    private static Map<String, String> byName(String name) {
        for (Map<String, String> a : Store.all("accounts")) {
            if (!name.isEmpty() && (name.equals(a.get("username")) || name.equals(a.get("uuid")) || name.equals(a.get("mobile")))) return a;
        }
        return null;
    }

    private static Map<String, String> recovery(Call c) {
        for (Map<String, String> r : Store.where("recoveries", "uuid", c.get("uuid"))) {
            if (r.get("ssid").equals(c.get("ssid"))) return r;
        }
        return null;
    }

    /** A new login session of the account; its ssid. */
    static String session(Map<String, String> u) {
        return Store.add("sessions", "uuid", u.get("uuid"), "ssid", token()).get("ssid");
    }

    private static String token() {
        return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
    }
}
