/*
 * A no-op that RunAndNotifyTask posts once its wrapped task has ended.
 */
package co.jaldera.showshow.util.imageedit;

final class EmptyTask implements Runnable {
	final RunAndNotifyTask wrapper;

	EmptyTask(final RunAndNotifyTask wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public final void run() {/* Empty */
	}
}
