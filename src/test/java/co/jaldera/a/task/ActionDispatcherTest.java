package co.jaldera.a.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import co.jaldera.a.c.util.RequestHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionDispatcherTest {

	/** A job that records the thread it ran on and leaves a request open. */
	static final class Job extends BaseAction {
		final List<String> log = new ArrayList<String>();

		@Override
		protected void runCore() {
			log.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker");
			mRequestHandle = new RequestHandle() {
				@Override
				public void cancel() {
					log.add("cancelled");
				}
			};
		}

		@Override
		public Action setDelegate(TaskMarker delegate) {
			return this;
		}
	}

	@Test
	public void queuedJobRunsOnTheMainThreadAndCancelAllStopsItsRequest() throws Exception {
		ActionDispatcher dispatcher = new ActionDispatcher();
		Job job = new Job();
		dispatcher.enqueue(job);
		long end = System.currentTimeMillis() + 5000;
		while (job.log.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
		assertEquals("[main]", job.log.toString());
		dispatcher.cancelAll();
		assertEquals("[main, cancelled]", job.log.toString());
		assertTrue(job.mRequestHandle == null);
	}

	/** A job that ends on another thread while cancelAll goes through the running jobs waits for it to finish. */
	@Test
	public void aJobEndingWhileCancelAllRunsWaitsForIt() throws Exception {
		final ActionDispatcher dispatcher = new ActionDispatcher();
		final Job second = new Job();
		BaseAction first = new BaseAction() {
			@Override
			protected void runCore() {
			}

			@Override
			public Action setDelegate(TaskMarker delegate) {
				return this;
			}

			@Override
			public void interrupt() {
				Thread ends = new Thread(() -> new DispatchCallback(new DispatchRunnable(dispatcher), second).onFinished());
				ends.start();
				try {
					ends.join(500);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		dispatcher.runningSet.add(first);
		dispatcher.runningSet.add(second);
		dispatcher.cancelAll();
		assertTrue(dispatcher.runningSet.isEmpty());
	}
}
