package co.jaldera.showshow.view;

/**
 * Listener that ignores every download event; DownloadStatusListener.NO_OP_LISTENER.
 */
final class EmptyDownloadListener implements DownloadStatusListener {
	@Override
	public final void onDownloadComplete() {
	}

	@Override
	public final void onDownloadFail() {
	}

	@Override
	public final void onDownloadInterrupt() {
	}
}
