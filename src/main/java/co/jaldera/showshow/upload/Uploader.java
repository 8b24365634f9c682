/*
 * Starts uploads for the browser dialog and tracks in uploading whether one is running, so the
 * dialog will not close in the meantime. upload shows the start state and rejects files over the
 * size limit. Otherwise it sends the file with progress and result callbacks that report back to
 * the dialog.
 */
package co.jaldera.showshow.upload;

import co.jaldera.showshow.category2.AttachUploadRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传者
 */
final class Uploader {
	final FileBrowserDialog dialog;
	boolean uploading;

	Uploader(FileBrowserDialog dialog) {
		this.dialog = dialog;
		this.uploading = false;
	}

	// 解析上传结果
	static int parseResultCode(String result) {
		// Stays -1 for null input, malformed JSON, or a missing or non-integer field.
		// UploadCallback treats -1 as a format error.
		int ret = -1;
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				ret = json.getInt("");
			} catch (JSONException e) {

			}
		}
		return ret;
	}

	/**
	 * 上传
	 * 
	 * @param path
	 */
	final void upload(String path) {
		dialog.showUploadStart();
		if (Uploader.fileIsTooLarge(path)) {
			dialog.showOversizeError();
		} else {
			// Set only when a request is actually sent. The oversize path leaves it false, so the
			// dialog can still close.
			uploading = true;
			AttachUploadRequest.create(path).upload(
					new UploadProgressListener(this),
					new UploadCallback(this, path));
		}
	}

	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly this size is still accepted.
	 */
	private static final long MAX_SIZE = 10 * 1024 * 1024;

	/**
	 * 文件是否过大
	 * 
	 * @param path
	 * @return
	 */
	private static boolean fileIsTooLarge(String path) {
		// File.length() returns 0 for a path that does not exist, so such a path passes this
		// check.
		return new File(path).length() > MAX_SIZE;
	}
}
