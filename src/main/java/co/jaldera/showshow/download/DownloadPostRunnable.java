/*
 * Wraps a runnable posted to the adapter's handler and simply runs it; the adapter reference is
 * only held.
 */
package co.jaldera.showshow.download;

final class DownloadPostRunnable implements Runnable {

	final DownloadListAdapter adapter;
	private final Runnable task;

	DownloadPostRunnable(DownloadListAdapter adapter, Runnable task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.run();
	}
}
