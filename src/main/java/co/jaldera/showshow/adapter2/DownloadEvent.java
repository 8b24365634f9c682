/*
 * Download lifecycle states that DownloadStateUpdater turns into progress bar and label updates.
 */
package co.jaldera.showshow.adapter2;

enum DownloadEvent {
    start,
    downloading,
    complete,
    fail,
    pause,
    cancel;
}
