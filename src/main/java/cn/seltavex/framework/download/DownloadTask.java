package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

/**
 * A task of the download manager as the download screen handles it: its info, and whether it is
 * paused. A caller clears paused to have the task go on when the screen next refreshes.
 */
public final class DownloadTask {
	public final DownloadInfo info;
	public boolean paused;

	public DownloadTask(DownloadInfo info) {
		this.info = info;
		this.paused = info.state == DownloadState.Pause || info.state == DownloadState.Error;
	}
}
