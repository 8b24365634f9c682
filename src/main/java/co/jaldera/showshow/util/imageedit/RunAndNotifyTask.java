/*
 * Runs a task and then always posts an empty task to the given handler.
 */
package co.jaldera.showshow.util.imageedit;

import android.os.Handler;

final class RunAndNotifyTask implements Runnable {
	final ImageEditor owner;
	private final Runnable task;
	private final Handler handler;

	public RunAndNotifyTask(final ImageEditor owner,
			final Runnable target, final Handler handler) {
		this.owner = owner;
		this.task = target;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The finally block posts even when the task throws.
		try {
			task.run();
		} finally {
			handler.post(new EmptyTask(this));
		}
	}

}
