/*
 * Reacts to the outcome of the update-package download started by UpdatePromptListener. Every
 * outcome first calls onCancelBtnPressed on the listener held by the owning UpdatePromptDialog.
 * Only a completed download then passes the file at UpdatePromptDialog.fetchDataPath to
 * PackageUtils.installApk.
 */
package co.jaldera.showshow.global;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.view.DownloadStatusListener;

final class ApkDownloadListener implements DownloadStatusListener {
	
	final UpdatePromptListener owner;
	
	ApkDownloadListener(UpdatePromptListener listener) {
		owner = listener;
	}

	@Override
	public final void onDownloadComplete() {
		owner.owner.listener.onCancelBtnPressed();
		PackageUtils.installApk(UpdatePromptDialog.fetchDataPath);
	}

	@Override
	public final void onDownloadFail() {
		owner.owner.listener.onCancelBtnPressed();
	}

	@Override
	public final void onDownloadInterrupt() {
		owner.owner.listener.onCancelBtnPressed();
	}
}
