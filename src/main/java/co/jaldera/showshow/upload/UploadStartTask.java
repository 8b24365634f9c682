/*
 * Runs on the dialog's Handler at the start of each upload attempt, before the size check, and
 * shows the uploading indicator with a fixed start text.
 */
package co.jaldera.showshow.upload;

import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;

/**
 * 开始上传
 *
 */
final class UploadStartTask implements Runnable {

	final FileBrowserDialog dialog;

	UploadStartTask(FileBrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		TextView progressView = (TextView) dialog
				.findViewById(R.id.file_browser_uploading_text);
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
			progressView.setText("开始上传附件");
		}
		// The oversize and error tasks hide this indicator again; progress tasks keep it visible.
		dialog.findViewById(R.id.file_browser_uploading).setVisibility(
				View.VISIBLE);
	}

}
