/*
 * Lists three named states for a download button.
 */
package co.jaldera.showshow.view;

public enum DownloadButtonState {
    Downloading,
    Pause,
    Other
}
