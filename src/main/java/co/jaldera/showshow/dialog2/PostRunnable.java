/*
 * Wraps a runnable that TaskDialog posts at once, keeping the dialog reference and only forwarding
 * run().
 */
package co.jaldera.showshow.dialog2;

final class PostRunnable implements Runnable {
	final TaskDialog dialog;
	private final Runnable runnable;

	PostRunnable(TaskDialog caller, Runnable runnable) {
		this.dialog = caller;
		this.runnable = runnable;
	}

	public final void run() {
		runnable.run();
	}
}
