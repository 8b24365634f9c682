/*
 * Turns the transfer's position and total into a whole percentage and passes it to the dialog.
 */
package co.jaldera.showshow.upload;

import cn.seltavex.framework.download2.ProgressListener;

/**
 * 上传进度监听
 *
 */
final class UploadProgressListener implements ProgressListener {

	final Uploader uploader;

	UploadProgressListener(Uploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void progress(final int totalSize, final int position) {
		// Integer division truncates the result. A totalSize of 0 reports 0 instead of dividing by
		// zero. For example, position 350 of total 1000 gives 35.
		int progress = (totalSize == 0) ? 0 : (position * 100 / totalSize);
		uploader.dialog.showProgress(progress);
	}
}
