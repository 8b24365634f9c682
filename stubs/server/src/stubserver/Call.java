package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server: one request. Query, url-encoded form and multipart fields all land in the same
 * parameters; uuid and ssid are the session. Replies are JSON, JSON wrapped in a JSON string (the
 * account and pay servers' form), or bytes.
 */
final class Call {
    static final int NOT_LOGGED_IN = -98;
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    final HttpExchange ex;
    final String path;
    final Map<String, String> params = new HashMap<>();
    /** Uploaded file parts by field name, and their file names. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            multipart(body, ("--" + type.substring(b + 9).split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, byte[] boundary) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0 && pos + boundary.length + 2 <= body.length && body[pos + boundary.length] != '-') {
            int start = pos + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) return;
            byte[] next = new byte[boundary.length + 2];
            next[0] = '\r';
            next[1] = '\n';
            System.arraycopy(boundary, 0, next, 2, boundary.length);
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) return;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.put(name.group(1), content);
                    fileNames.put(name.group(1), fileName.group(1));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    int num(String key, int fallback) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The account of the session that uuid and ssid name, or null. */
    Map<String, String> user() {
        String uuid = get("uuid");
        String ssid = get("ssid");
        if (uuid.isEmpty() || ssid.isEmpty()) return null;
        for (Map<String, String> s : Store.where("sessions", "uuid", uuid)) {
            if (ssid.equals(s.get("ssid"))) return Store.find("accounts", "uuid", uuid);
        }
        return null;
    }

    /** The session's account; without one, replies "not logged in" and gives null. */
    Map<String, String> login() throws IOException {
        Map<String, String> u = user();
        if (u == null) fail(NOT_LOGGED_IN, "您还没有登录");
        return u;
    }

    /** The HTTP session of the cookie (the account server's captcha is kept there), made on first use. */
    String cookie() {
        String header = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        Matcher m = Pattern.compile("JSESSIONID=([\\w-]+)").matcher(header);
        if (m.find()) return m.group(1);
        String id = UUID.randomUUID().toString();
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        return id;
    }

    /** The page that p or pi asks for (from 1), of pagesize rows. */
    <T> List<T> page(List<T> rows) {
        int size = size();
        int from = Math.min(rows.size(), (Math.max(1, num("p", num("pi", 1))) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    int pages(List<?> rows) {
        return (rows.size() + size() - 1) / size();
    }

    private int size() {
        return Math.max(1, num("pagesize", num("Pagesize", 12)));
    }

    void reply(int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    void json(Object value) throws IOException {
        reply(200, "application/json;charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** code 1 and the given fields. */
    void ok(Object... keysAndValues) throws IOException {
        Map<String, Object> m = Json.obj("code", 1);
        m.putAll(Json.obj(keysAndValues));
        json(m);
    }

    void fail(int code, String msg) throws IOException {
        json(Json.obj("code", code, "msg", Json.enc(msg)));
    }

    /** The JSON text of value as one JSON string, as the account and pay servers send it. */
    void quoted(Object value) throws IOException {
        reply(200, "text/plain;charset=UTF-8", Json.write(Json.write(value)).getBytes(StandardCharsets.UTF_8));
    }
}
