package co.jaldera.a.task;

import android.os.Build;

/**
 * One dispatch pass that takes actions in order until the queue is empty or shutdown is set.
 */
final class DispatchRunnable implements Runnable {
	final ActionDispatcher dispatcher;

	DispatchRunnable(ActionDispatcher ad) {
		this.dispatcher = ad;
	}

	@Override
	public final void run() {
		Action a;
		synchronized (dispatcher.executor) {
			dispatcher.running = true;
			while (!dispatcher.shutdown && !dispatcher.queue.isEmpty()) {
				// pollFirst needs API 9; older devices use poll, which also takes the head.
				synchronized (dispatcher.queue) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						a = ((Action) this.dispatcher.queue.pollFirst());
					} else {
						a = ((Action) this.dispatcher.queue.poll());
					}
				}
				// cancelAll may have emptied the queue since the check above.
				if (a == null)
					break;
				synchronized (dispatcher.runningSet) {
					dispatcher.runningSet.add(a);
				}
				// The callback takes the action out of runningSet when it finishes.
				a.setResultDelegate(new DispatchCallback(this, a));
				a.execute();
			}
			dispatcher.running = false;
			// An action enqueued after the loop found the queue empty, while running was still set,
			// started no pass of its own: it gets one here.
			synchronized (dispatcher.queue) {
				if (!dispatcher.queue.isEmpty())
					dispatcher.executor.execute(new DispatchRunnable(dispatcher));
			}
		}
	}
}
