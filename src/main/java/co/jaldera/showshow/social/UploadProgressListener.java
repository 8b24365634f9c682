/*
 * Converts upload progress counts into a percentage for EditPostTask's listener.
 */
package co.jaldera.showshow.social;

import cn.seltavex.framework.download2.ProgressListener;

final class UploadProgressListener implements ProgressListener {

	final EditPostTask task;

	UploadProgressListener(EditPostTask task) {
		this.task = task;
	}

	@Override
	public void progress(int total, int downloaded) {
		
		int percentage = 0;
		// Guards against division by zero; otherwise, for example, 512 of 2048 gives 25 through
		// integer division.
		if (total == 0) {
			percentage = 0;
		} else {
			percentage = 100 * downloaded / total;
		}
		task.listener.onUploadingImage(percentage,
		        task.uploadState.total, task.uploadState.uploaded + 1);
	}

}
