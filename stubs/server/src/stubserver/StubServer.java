package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, whose servers can't be had (README: "Stand-ins"). It answers the
 * endpoints that the app's request classes call, on plain HTTP (port 80) and HTTPS (port 443) of one
 * loopback address, from the data folder stubs/server/data, and keeps what the app sends. The app's
 * hosts are pointed at it by a hosts file that start() writes (the JVM reads it through
 * -Djdk.net.hosts.file) and its certificate (stubs/server/keys/server.p12, for every host below) is
 * trusted through -Djavax.net.ssl.trustStore=stubs/server/keys/trust.p12 (pom: surefire's argLine).
 * A new host needs new keys: keytool -genkeypair -ext SAN=dns:..., -exportcert, -importcert (password
 * changeit). Endpoints are registered by area, one class each.
 * Run: java -cp target/test-classes stubserver.StubServer [address] [hosts file]
 */
public final class StubServer {
    /** Every host the app's code names. */
    static final String[] HOSTS = {"api.service.example", "api.wallhub.example", "api.comments.example",
            "api.wallpapers.example", "api.stats.example", "sns.wallhub.example", "sns.service.example",
            "sns.example", "sns.down.images.example", "msg.service.example", "upload.wallhub.example",
            "accounts.userservice.example", "accounts.wallhub.example", "accounts.vendor.example",
            "download.example", "downloads.example", "app.download.example", "apps.example",
            "download.qingning.example", "download.showapp.example", "static.wallpaper.example",
            "subject-portal.example", "www.wallpaper.example", "www.wallpapers.example",
            "www.wallpaper-site.example", "www.wallpaper-share.example", "www.share-site.example",
            "www.showapp.example", "www.terms.example", "www.appsite.example", "www.redirect.example",
            "api.weixin.qq.com"};

    interface Handler {
        void handle(Call c) throws Exception;
    }

    private static final String PASSWORD = "changeit";
    static final Map<String, Handler> ROUTES = new HashMap<>();
    static File data = new File(System.getProperty("stubserver.data", "stubs/server/data"));
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    static {
        AccountApi.register();
        WallpaperApi.register();
        LockApi.register();
        CommunityApi.register();
        MailboxApi.register();
        ShopApi.register();
        ToolsApi.register();
        GamblingApi.register();
        FileApi.register();
    }

    private StubServer() {
    }

    static void on(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /**
     * Loads the data and listens on ports 80 and 443 of address (a loopback address); writes a hosts
     * file there that maps every app host to it, unless hostsFile is null. Returns false when the
     * address is taken.
     */
    public static synchronized boolean start(String address, String hostsFile) throws Exception {
        if (http != null) return true;
        reset();
        try {
            http = HttpServer.create(new InetSocketAddress(address, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        } catch (java.net.BindException e) {
            if (http != null) http.stop(0);
            http = null;
            return false;
        }
        File serverKeys = new File(System.getProperty("stubserver.keys", "stubs/server/keys/server.p12"));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(serverKeys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StubServer::dispatch);
            s.setExecutor(pool);
            s.start();
        }
        if (hostsFile != null) {
            StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
            for (String host : HOSTS) sb.append(address).append(' ').append(host).append('\n');
            File f = new File(hostsFile);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        http = null;
        https = null;
    }

    /** Back to the seed data: what the app sent is forgotten. */
    public static void reset() throws Exception {
        synchronized (Store.class) {
            Store.load(data);
        }
    }

    /**
     * The live rows of a data table, for tests: what the server keeps (a captcha, an SMS code, an
     * order) can be read, and a test's own call may set it (an order paid).
     */
    public static List<Map<String, String>> rows(String table) {
        synchronized (Store.class) {
            return Store.all(table);
        }
    }

    /** A test's own call: the order is paid and its account credited (ShopApi.paid). */
    public static void paid(String orderId) {
        synchronized (Store.class) {
            ShopApi.paid(orderId);
        }
    }

    private static void dispatch(HttpExchange ex) {
        try {
            Call c = new Call(ex);
            Handler h = ROUTES.get(c.path);
            if (h == null) {
                FileApi.serve(c);
            } else {
                synchronized (Store.class) {
                    h.handle(c);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        if (!start(address, args.length > 1 ? args[1] : null)) {
            System.err.println("ports 80/443 of " + address + " are taken");
            System.exit(1);
        }
        System.out.println("stand-in server on " + address + ":80 and :443, data " + data.getAbsolutePath());
    }
}
