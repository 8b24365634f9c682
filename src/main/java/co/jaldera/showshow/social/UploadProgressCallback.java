/*
 * Forwards each upload progress update, unchanged, to the UploadHeadTask's listener as
 * onUploadingHead(progress, total).
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.download2.ProgressListener;

final class UploadProgressCallback implements ProgressListener {
	final UploadHeadTask task;
	
	UploadProgressCallback(UploadHeadTask task) {
		this.task = task;
	}

	@Override
	public void progress(int progress, int total) {
		task.listener.onUploadingHead(progress, total);
	}
	
}
