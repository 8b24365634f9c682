/*
 * Row-update kinds posted by AppListAdapter callbacks and applied by StateUpdater; cancel is never
 * posted.
 */
package co.jaldera.showshow.download;

enum DownloadState2 {
	start, downloading, complete, fail, pause, cancel
}
