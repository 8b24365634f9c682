/*
 * Kinds of download progress that DownloadProgressUpdater turns into button labels.
 */
package co.jaldera.showshow.download;

enum DownloadEvent {

	start,
	downloading, 
	complete, 
	fail,
	pause,
	cancel;
}
