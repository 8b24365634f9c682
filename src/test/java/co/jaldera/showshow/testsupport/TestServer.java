package co.jaldera.showshow.testsupport;

import android.os.Looper;

import co.jaldera.base.net.http.HttpRequests;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        awaitEarlierReplies();
        call("reset");
    }

    /**
     * Lets in the replies to requests that earlier tests of this JVM sent: they come back on the main
     * thread, so a late one would land in a later test and write over what it set (a login's session
     * from before the reset, say). reset() calls it first.
     */
    public static void awaitEarlierReplies() {
        try {
            Field executor = HttpRequests.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
            ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty() || !main.isIdle()); i++) {
                main.idle();
                Thread.sleep(10);
            }
            // a dialog that such a reply showed is not this test's
            ShadowDialog.reset();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> rows(String table) {
        return (List<Map<String, String>>) call("rows", table);
    }

    /** A test's own call: the order is paid, and the server credits its account. */
    public static void paid(String orderId) {
        call("paid", orderId);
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
