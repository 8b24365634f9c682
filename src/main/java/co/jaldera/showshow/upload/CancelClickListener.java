/*
 * Closes the file browser when the cancel button is pressed, unless an upload is still running.
 */
package co.jaldera.showshow.upload;

import android.view.View;

/**
 * 取消上传
 * 
 */
final class CancelClickListener implements View.OnClickListener {

	final FileBrowserDialog dialog;

	CancelClickListener(FileBrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissIfNotUploading();
	}

}
