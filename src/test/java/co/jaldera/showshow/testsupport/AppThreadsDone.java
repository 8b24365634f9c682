package co.jaldera.showshow.testsupport;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application is made (Robolectric calls this first, before it drops the main thread's
 * queue), waits until no other thread runs the app's code: the image loader's pools, HttpRequests' pool, the
 * download manager's thread and the threads that screens start. What an earlier test started thus ends, and
 * what it posted to the main thread is dropped, instead of landing while the next test's app is made (a post
 * that lays out an old screen then fails that test). Registered in META-INF/services.
 */
public final class AppThreadsDone implements TestEnvironmentLifecyclePlugin {

	private static final String[] APP = {"co.jaldera.", "cn.seltavex.", "com.nostra13.", "com.loopj."};

	@Override
	public void onSetupApplicationState() {
		try {
			for (int i = 0; i < 1000 && appCodeRuns(); i++) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static boolean appCodeRuns() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread()) continue;
			for (StackTraceElement frame : thread.getValue()) {
				for (String app : APP) {
					if (frame.getClassName().startsWith(app)) return true;
				}
			}
		}
		return false;
	}
}
