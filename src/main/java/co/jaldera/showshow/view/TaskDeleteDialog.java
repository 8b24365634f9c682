package co.jaldera.showshow.view;

import android.app.Activity;

import cn.seltavex.framework.download.DownloadTask;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

/**
 * Asks whether to delete a download task; "删除" deletes it with its file and then runs the
 * callback, "取消" closes the dialog.
 */
public final class TaskDeleteDialog {
	private final Activity activity;
	private final DownloadTask task;
	private final DownloadManager2 manager;

	public TaskDeleteDialog(Activity activity, DownloadTask task, DownloadManager2 manager) {
		this.activity = activity;
		this.task = task;
		this.manager = manager;
	}

	public void show(final Runnable onDeleted) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setDialogContent("删除下载任务“" + task.info.name + "”？");
		dialog.visableCancelBtn();
		dialog.setConfirmBtnName("删除");
		dialog.setCancelBtnName("取消");
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			@Override
			public void onConfirmBtnPressed() {
				manager.deleteTask(task.info.id, ResourceType.fromTask(task.info), true);
				onDeleted.run();
			}

			@Override
			public void onCancelBtnPressed() {
			}
		});
		dialog.show();
	}
}
