package co.jaldera.showshow.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts a TimeCounterView down once a second: each tick shows the time left, and reaching zero
 * tells the listener and stops.
 */
final class CountdownController implements Runnable {
	private final TimeCounterView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TimeoutListener listener = TimeoutListener.EMPTY;
	private long remainingMillis;
	private boolean running;

	CountdownController(TimeCounterView view) {
		this.view = view;
	}

	void setRemainingMillis(long millis) {
		remainingMillis = Math.max(0, millis);
		show();
	}

	void setListener(TimeoutListener listener) {
		this.listener = listener == null ? TimeoutListener.EMPTY : listener;
	}

	void start() {
		if (!running && remainingMillis > 0) {
			running = true;
			handler.postDelayed(this, 1000);
		}
	}

	void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running) {
			return;
		}
		remainingMillis = Math.max(0, remainingMillis - 1000);
		show();
		if (remainingMillis == 0) {
			running = false;
			listener.onTimeout();
		} else {
			handler.postDelayed(this, 1000);
		}
	}

	private void show() {
		long seconds = remainingMillis / 1000;
		view.showTime((int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60));
	}
}
