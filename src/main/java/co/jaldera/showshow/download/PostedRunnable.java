/*
 * Wraps a StateUpdater for posting to the adapter's Handler; run only passes the call on to the
 * wrapped task.
 */
package co.jaldera.showshow.download;

final class PostedRunnable implements Runnable{
	final AppListAdapter adapter;
	private final Runnable task;

	PostedRunnable(AppListAdapter adapter, Runnable task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
	}
}
