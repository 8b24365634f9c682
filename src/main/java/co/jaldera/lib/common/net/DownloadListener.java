package co.jaldera.lib.common.net;

/**
 * Events of one FileDownloader run.
 */
public interface DownloadListener {
	void onDownloadStart();

	void onDownloadPause();

	void onDownloadComplete();

	void onDownloadError();

	void onDownloadCancel();
}
