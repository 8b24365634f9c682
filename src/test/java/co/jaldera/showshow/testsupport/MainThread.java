package co.jaldera.showshow.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Runs the main thread, where the app's replies and posts come back, until a condition holds. */
public final class MainThread {

	private MainThread() {
	}

	/** Runs the main thread 20 ms of its clock at a time until done holds, for at most millis of real time. */
	public static void settle(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		boolean ok;
		while (!(ok = done.call()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
		assertTrue("timed out", ok);
	}

	/** Runs the main thread 250 ms of its clock at a time until condition holds, at most 500 times. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}
}
