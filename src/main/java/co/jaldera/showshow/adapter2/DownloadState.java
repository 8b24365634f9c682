package co.jaldera.showshow.adapter2;

/**
 * Download lifecycle events. DownloadStateUpdater handles every value except cancel.
 */
enum DownloadState {
    start,
    downloading,
    complete,
    fail,
    pause,
    cancel;
}
