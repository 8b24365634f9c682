/*
 * Runs on a background thread from DownloadProgressDialog.show and either reuses or creates the
 * dialog's download task. A downloading or paused task is passed to removeTask. A completed task
 * whose file still exists reports completion through notifyComplete. An errored or absent task is
 * replaced by a new one built by TaskFactory.
 */
package co.jaldera.showshow.dialog;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;

import java.io.File;

final class StartDownloadTask implements Runnable {
	
	final DownloadProgressDialog dialog;
	
	StartDownloadTask(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		boolean needCreate;
		if (this.dialog.manager.getTask(this.dialog.taskId, ResourceType.Dialog) != null) {
			final DownloadInfo task = this.dialog.manager
					.getTask(this.dialog.taskId, ResourceType.Dialog);
			// Clears the shown flag that the cancel button sets, so a reopened dialog counts as
			// showing its task again.
			task.shown = false;
			if (task.state == DownloadState.Downloading
					|| task.state == DownloadState.Pause) {
				this.dialog.manager.removeTask(this.dialog.taskId,
						ResourceType.Dialog);
				needCreate = false;
			}
			else if (task.state == DownloadState.Error) {
				needCreate = true;
			}
			else if (task.state == DownloadState.Complete
					&& new File(this.dialog.filePath).exists()) {
				this.dialog.notifyComplete();
				needCreate = false;
			} else {
				needCreate = false;
			}
		} else {
			needCreate = true;
		}
		if (needCreate) {
			final DownloadInfo task = TaskFactory.createTask(
					this.dialog.taskId, this.dialog.fileName,
					this.dialog.filePath, this.dialog.downloadUrl,
					"http://about:blank/", ResourceType.Dialog);
			if (!this.dialog.silent) {
				task.shown = false;
			} else {
				this.dialog.dismiss();
			}
			// Any existing entry under this id, such as one in Error, is deleted before the new
			// task is added and passed to removeTask.
			this.dialog.manager.deleteTask(this.dialog.taskId, ResourceType.Dialog, true);
			this.dialog.manager.addTask(task);
			this.dialog.manager.removeTask(this.dialog.taskId,
					ResourceType.Dialog);
		}
	}
}
