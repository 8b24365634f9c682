/*
 * Wraps a runnable that TaskDialog posts with a delay, keeping a reference to that dialog and only
 * forwarding run().
 */
package co.jaldera.showshow.dialog2;

final class DelayedRunnable implements Runnable {
	/** 所在的会话狂.*/
	final TaskDialog dialog;
	private final Runnable runnable;

	DelayedRunnable(TaskDialog caller, Runnable runnable) {
		this.dialog = caller;
		this.runnable = runnable;
	}

	public final void run() {
		runnable.run();
	}
}
