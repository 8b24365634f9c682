/*
 * Runs on its own thread. Three seconds after the first back press it sets downloadState back to
 * 1, so the next back press warns again instead of cancelling.
 */
package co.jaldera.showshow.floatwindow.widget;

final class StateResetTask implements Runnable {
	StateResetTask(ActDownloadSu activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			owner.downloadState = 1;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	final ActDownloadSu owner;
}
