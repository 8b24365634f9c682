/*
 * Receives the outcome of one upload for a given file path and reports it to the browser dialog. A
 * success with a parsable id becomes an Attachment named after the file; any other outcome shows a
 * message.
 */
package co.jaldera.showshow.upload;

import cn.seltavex.framework.callback.ResultCallback;
import co.jaldera.showshow.model.social.Attachment;

import java.io.File;

/**
 * 上传回调
 * 
 */
final class UploadCallback implements ResultCallback {

	final Uploader uploader;
	private final String path;

	UploadCallback(Uploader uploader, String path) {
		this.uploader = uploader;
		this.path = path;
	}

	@Override
	public void onReceiveResult(boolean success, String result) {
		if (success) {
			final int id = Uploader.parseResultCode(result);
			if (id != -1) {
				File file = new File(path);
				// 创建上传成功实例
				Attachment attachment = Attachment.create(String.valueOf(id),
						file.getName());
				// 显示上传完成
				uploader.dialog.showUploadResult(attachment);
			} else {
				// 格式错误
				uploader.dialog.showMessage("");
			}
		} else {
			// 上传失败
			uploader.dialog.showMessage("");
		}

		// Cleared on success and failure alike, so dismissIfNotUploading can close the dialog
		// again.
		uploader.uploading = false;
	}
}
