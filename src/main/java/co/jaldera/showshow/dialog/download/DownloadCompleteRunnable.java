/*
 * Runs on the UI thread after the current task finishes. It sets downloaded, so the next confirm
 * press uses the file instead of starting a download, and it swaps the progress and button panels
 * for the done panel.
 */
package co.jaldera.showshow.dialog.download;

import android.view.View;

import co.jaldera.showshow.model.PicMaterialItem;

final class DownloadCompleteRunnable implements Runnable {

	final DownloadDialog dialog;

	DownloadCompleteRunnable(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.downloaded = true;
		PicMaterialItem picMaterialBean = dialog.materialBean;
		dialog.titleText.setVisibility(View.VISIBLE);
		dialog.descText.setVisibility(View.GONE);
		dialog.titleText.setText("已下载完成,确认使用?");
		// 完成下载，隐藏进度条和按钮
		dialog.buttonPanel.setVisibility(View.GONE);
		dialog.progressPanel.setVisibility(View.GONE);
		dialog.donePanel.setVisibility(View.VISIBLE);
	}
}
