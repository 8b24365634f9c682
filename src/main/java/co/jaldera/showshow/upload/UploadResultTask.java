/*
 * Runs on the dialog's Handler after a successful upload. It hides the indicator, closes the
 * dialog unless an upload is still flagged, and hands the new attachment to AttachmentManager.
 */
package co.jaldera.showshow.upload;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.util.attach.AttachmentManager;

/**
 * 上传完成
 *
 */
final class UploadResultTask implements Runnable {

	final FileBrowserDialog dialog;
	private final Attachment result;

	UploadResultTask(FileBrowserDialog dialog, Attachment result) {
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void run() {
		dialog.findViewById(R.id.file_browser_uploading).setVisibility(
				View.GONE);
		dialog.dismissIfNotUploading();
		// Runs even when the dialog stays open.
		AttachmentManager.getInstance().pickAttachment(result);
	}

}
