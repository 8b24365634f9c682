/*
 * Runs on the UI thread after the loader succeeds. It removes any stored download task for the
 * wallpaper and refreshes the saver by name. It then switches the message to the success text
 * without a cancel button, and sets downloadFinished so the next confirm closes the dialog.
 */
package co.jaldera.showshow.download2;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;

final class DownloadStartTask implements Runnable {
	final DiyWallpaperDownloader owner;
	DownloadStartTask(DiyWallpaperDownloader owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if (owner.downloadTask != null) {
			owner.downloadManager.deleteTask(owner.downloadTask.id, ResourceType.fromTask(owner.downloadTask), true);
		}
		owner.wallpaperSaver.refresh(owner.wallpaperName);
		owner.progressDialog.setDialogContent(owner.activity.getString(R.string.download_diy_success));
		owner.progressDialog.goneCancelBtn();
		
		owner.downloadFinished = true;
	}

}
