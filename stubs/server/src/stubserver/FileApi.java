package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server, files: everything under data/files and every uploaded file, by path on any host,
 * with Content-Length and byte ranges (206) for resumed downloads; the ad config's md5.
 */
final class FileApi {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private FileApi() {
    }

    static void register() {
        StubServer.on("/app/config/wallad_wl.md5", c -> {
            byte[] digest = MessageDigest.getInstance("MD5").digest(read("/app/config/wallad_wl.conf"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            c.reply(200, "text/plain", hex.toString().getBytes());
        });
    }

    /** Keeps an uploaded file; it is served under path from then on. Returns its address. */
    static String keep(String host, String path, byte[] content) {
        Store.uploads.put(path, content);
        return "http://" + host + path;
    }

    static byte[] read(String path) throws IOException {
        synchronized (Store.class) {
            byte[] kept = Store.uploads.get(path);
            if (kept != null) return kept;
        }
        File f = new File(StubServer.data, "files" + path);
        if (path.contains("..") || !f.isFile()) return null;
        return Files.readAllBytes(f.toPath());
    }

    static void serve(Call c) throws IOException {
        byte[] content = read(c.path);
        if (content == null) {
            c.reply(404, "text/plain", "not found".getBytes());
            return;
        }
        c.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher range = RANGE.matcher(String.valueOf(c.ex.getRequestHeaders().getFirst("Range")));
        if (!range.find()) {
            c.reply(200, type(c.path), content);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? content.length - 1 : Math.min(content.length - 1, Integer.parseInt(range.group(2)));
        if (from > to) {
            c.ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
            c.reply(416, "text/plain", new byte[0]);
            return;
        }
        c.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        c.reply(206, type(c.path), Arrays.copyOfRange(content, from, to + 1));
    }

    private static String type(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".html") || path.endsWith("/")) return "text/html;charset=UTF-8";
        if (path.endsWith(".txt") || path.endsWith(".conf")) return "text/plain;charset=UTF-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
