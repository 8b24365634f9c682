/*
 * Phases that DownloadNotification maps download callbacks onto before handling them.
 */
package co.jaldera.showshow.view;

enum DownloadPhase {
	start, downloading, complete, fail;
}
