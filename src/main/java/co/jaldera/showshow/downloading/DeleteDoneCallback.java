package co.jaldera.showshow.downloading;

/** A task was deleted: the lists are read again. */
final class DeleteDoneCallback implements Runnable {
	private final ActDownloading activity;

	DeleteDoneCallback(ActDownloading activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadController.load();
	}
}
