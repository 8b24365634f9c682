package co.jaldera.showshow.testsupport;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Use: TestServer.start() before a test's first request (once per JVM; repeat calls do nothing),
 * TestServer.reset() for the seed data again, TestServer.rows("captchas") to read or set what it keeps.
 * It starts the stand-in server (stubs/server) on ports 80 and 443 of a loopback address of its own,
 * so that test runs side by side don't meet, and points the app's hosts there (see StubServer). The
 * server is loaded by the JVM's class loader, so every Robolectric sandbox reaches the same one.
 */
public final class TestServer {
    private TestServer() {
    }

    public static synchronized void start() {
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            String address = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
            if ((Boolean) call("start", address, "target/stubserver/hosts")) return;
        }
        throw new IllegalStateException("no free loopback address for the stand-in server");
    }

    public static void reset() {
        call("reset");
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> rows(String table) {
        return (List<Map<String, String>>) call("rows", table);
    }

    private static Object call(String method, String... args) {
        try {
            Class<?> server = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return server.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
