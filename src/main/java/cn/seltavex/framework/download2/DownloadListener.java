/*
 * Declares the download lifecycle events that DownloadTask reports; each receives the shared
 * DownloadInfo after its state has just been updated, and NO_OP2 ignores every event.
 */
package cn.seltavex.framework.download2;

import cn.seltavex.framework.model.DownloadInfo;

public interface DownloadListener {
    
    void onStartDownload(DownloadInfo info);

    void onDownloading(DownloadInfo info);

    void onDownloadComplete(DownloadInfo info);

    void onDownloadFail(DownloadInfo info);

    void onDownloadPause(DownloadInfo info);

    void onDownloadCancel(DownloadInfo info);
    
    /**
     * 空监听器
     */
    DownloadListener NO_OP2 = new NoOpDownloadListener();  
}
