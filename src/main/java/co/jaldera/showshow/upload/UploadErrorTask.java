/*
 * Runs on the dialog's Handler to end the upload display. It hides the uploading indicator and
 * shows the given message as a toast.
 */
package co.jaldera.showshow.upload;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

/**
 * 上传错误
 *
 */
final class UploadErrorTask implements Runnable {

	final FileBrowserDialog dialog;
	private final String message;

	UploadErrorTask(FileBrowserDialog dialog, String message) {
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void run() {
		dialog.findViewById(R.id.file_browser_uploading).setVisibility(
				View.GONE);
		ToastUtil.show(dialog.getContext(), message);
	}

}
