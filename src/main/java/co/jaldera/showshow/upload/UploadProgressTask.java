/*
 * Runs on the dialog's Handler to show the uploading indicator with the percentage text built by
 * showProgress.
 */
package co.jaldera.showshow.upload;

import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;

/**
 * 上传进度
 * 
 */
final class UploadProgressTask implements Runnable {

	final FileBrowserDialog dialog;
	private final String message;

	UploadProgressTask(FileBrowserDialog dialog, String message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void run() {
		TextView progressView = (TextView) dialog
				.findViewById(R.id.file_browser_uploading_text);
		// The text view is looked up by id and may be missing from the layout. In that case only
		// the indicator is shown.
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
			progressView.setText(message);
		}
		dialog.findViewById(R.id.file_browser_uploading).setVisibility(
				View.VISIBLE);
	}

}
