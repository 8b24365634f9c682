package co.jaldera.showshow.downloading;

/** Reads the downloads again each time the screen comes to the front. */
final class StartupRunnable implements Runnable {
	private final ActDownloading activity;

	StartupRunnable(ActDownloading activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadController.load();
	}
}
