/*
 * Handles the mobile-network warning dialog: confirm uploads the held file through the browser's
 * uploader, and cancel does nothing.
 */
package co.jaldera.showshow.upload;

import co.jaldera.showshow.view.ConfirmDialogListener;

import java.io.File;

/**
 * 非WIFI状态上传,确定取消监听事件
 *
 */
final class UploadConfirmListener implements ConfirmDialogListener {

	private final File file;
	final FileItemClickListener listener;

	UploadConfirmListener(FileItemClickListener listener, File file) {
		this.listener = listener;
		this.file = file;
	}

	@Override
	public void onCancelBtnPressed() {
		// 取消上传

	}

	@Override
	public void onConfirmBtnPressed() {
		// Reaches the uploader through the click listener, its adapter and the dialog that owns
		// them.
		listener.adapter.dialog.uploader.upload(file.getAbsolutePath());
	}


}
