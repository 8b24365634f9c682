/*
 * Handles the upload button on a file row. The row's File comes from the button's tag, which the
 * adapter sets. With Wi-Fi the upload starts at once. On another connection a confirmation dialog
 * appears first, and UploadConfirmListener starts the upload when the user confirms. With no
 * network a message is shown.
 */
package co.jaldera.showshow.upload;

import android.view.View;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.dialog2.MessageDialog;

import java.io.File;

/**
 * 上传文件按钮响应事件
 */
final class FileItemClickListener implements View.OnClickListener {

	final FileListAdapter adapter;

	FileItemClickListener(FileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Only buttons whose tag is a File do anything; all others are ignored.
		if (v.getTag() != null && (v.getTag() instanceof File)) {
			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			if (deviceInfo.isNetworkConnected()) {
				File file = (File) v.getTag();
				if (deviceInfo.isWifiAvailable()) {
					adapter.dialog.uploader.upload(file.getAbsolutePath());
				} else {
					MessageDialog newDialog = new MessageDialog(
							adapter.dialog.activity, false);
					newDialog
							.setDialogContent("您现在使用的是移动网络，上传会耗用一定流量，并且在上传过程中可能会出现异常，您确定继续上传吗？");
					newDialog.visableCancelBtn();
					newDialog
							.setOnDialogEventListener(new UploadConfirmListener(
									this, file));
					newDialog.show();

				}
			} else {
				adapter.dialog.showMessage("");
			}
		}
	}
}
