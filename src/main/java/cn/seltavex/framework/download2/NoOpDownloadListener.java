/*
 * Implements DownloadListener with an empty body for each of its six events, so a caller that
 * needs no notifications can pass DownloadListener.NO_OP2.
 */
package cn.seltavex.framework.download2;

import cn.seltavex.framework.model.DownloadInfo;

final class NoOpDownloadListener implements DownloadListener {

    @Override
    public final void onDownloadCancel(DownloadInfo info) {
    }

    @Override
    public final void onDownloadComplete(DownloadInfo info) {
    }

    @Override
    public final void onDownloadFail(DownloadInfo info) {
    }

    @Override
    public final void onDownloadPause(DownloadInfo info) {
    }

    @Override
    public final void onDownloading(DownloadInfo info) {
    }

    @Override
    public final void onStartDownload(DownloadInfo info) {
    }
}
