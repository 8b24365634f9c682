/*
 * Runs on the dialog's Handler when a picked file is over the size limit. It hides the uploading
 * indicator that was shown at upload start and shows a toast.
 */
package co.jaldera.showshow.upload;

import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;

/**
 * 显示文件过大
 *
 */
final class OversizeTask implements Runnable {

	final FileBrowserDialog dialog;

	OversizeTask(FileBrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.findViewById(R.id.file_browser_uploading).setVisibility(
				View.GONE);

		ToastUtil.show(dialog.getContext(), "附件超过10M,无法上传");
	}

}
