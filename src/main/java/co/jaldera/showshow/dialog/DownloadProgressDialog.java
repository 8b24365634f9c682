/*
 * Modal dialog that shows and controls one download task held by the application's
 * DownloadManager2, keyed by the file name's hash and the Dialog resource type. show starts a
 * StartDownloadTask thread and registers the dialog as a download listener. Manager callbacks are
 * filtered to this task, then turned into small Runnables posted to a Handler on the context's
 * main looper: UpdateProgressTask, PauseTask, CompleteTask and FailTask, plus InterruptTask after
 * the back key. dismiss removes the listener, so every closing path also ends updates.
 */
package co.jaldera.showshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.a.c.util.SizeUnit;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.view.DownloadStatusListener;

public final class DownloadProgressDialog extends Dialog implements
		View.OnClickListener, DownloadListener {
	/**
	 * Set to false by the only constructor; show and StartDownloadTask read it to decide whether
	 * the dialog appears or is dismissed.
	 */
	final boolean silent;
	/**
	 * Computed as fileName.hashCode(), so dialogs opened for the same file name look up the same
	 * task id.
	 */
	final long taskId;
	final String fileName;
	final String downloadUrl;
	final Context context;
	final String filePath;
	TextView speedView;
	TextView percentView;
	ProgressBar progressBar;
	Button actionButton;
	private Button cancelButton;
	private final Handler handler;
	final DownloadManager2 manager;
	/**
	 * Counts back-key presses: the first only warns, and the second stops the download.
	 */
	private int clickCount = 0;
	/**
	 * Starts as the no-op listener so the posted tasks can call it without null checks;
	 * setListener ignores null to keep that true.
	 */
	DownloadStatusListener listener = DownloadStatusListener.NO_OP_LISTENER;
	
	
	public DownloadProgressDialog(Context context, String fileName,
			String downloadUrl, String filePath) {
		this(context, fileName, downloadUrl, filePath, (byte) 0);
	}
	
	private DownloadProgressDialog(Context context, String fileName,
			String downloadUrl, String filePath, byte silent) {
		super(context, R.style.device_progress_dialog);
		this.setContentView(R.layout.dialog_download_progress);
		this.setCancelable(false);
		this.silent = false;
		this.taskId = fileName.hashCode();
		this.fileName = fileName;
		this.downloadUrl = downloadUrl;
		this.context = context;
		this.filePath = filePath;
		// All view changes triggered by download callbacks go through this Handler, so they run on
		// the main looper's thread.
		this.handler = new Handler(context.getMainLooper());
		this.manager = ((MyApplication) context.getApplicationContext())
				.getDownloadManager();
		((TextView) this.findViewById(R.id.hit)).setText(this.context
				.getString(R.string.dialog_dl_title, fileName));
		this.speedView = (TextView) this.findViewById(R.id.speed);
		this.speedView.setText("");
		this.percentView = (TextView) this.findViewById(R.id.percent);
		this.percentView.setText("");
		this.progressBar = (ProgressBar) this.findViewById(R.id.progress);
		this.actionButton = (Button) this.findViewById(R.id.download_action);
		this.actionButton.setOnClickListener(this);
		this.cancelButton = (Button) this.findViewById(R.id.download_cancel);
		this.cancelButton.setOnClickListener(this);
	}
	
	final void notifyComplete() {
		this.handler.post(new CompleteTask(this));
	}
	
	public final void hideExtraRow() {
		this.findViewById(R.id.extra_row).setVisibility(View.GONE);
	}

	private void updateProgress(final String speed, final int progress) {
		this.handler.post(new UpdateProgressTask(this, speed, progress));
	}

	public final void setListener(DownloadStatusListener listener) {
		if(listener != null)
			this.listener = listener;
	}

	/**
	 * Removing the listener here means callbacks arriving after any close (cancel, complete, fail,
	 * interrupt) no longer reach this dialog.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		this.manager.removeListener(this);
	}

	@Override
	public final void onClick(View view) {
		// The button's text acts as its state. While it reads pause, a press calls cancelTask;
		// while it reads resume, a press calls removeTask. Both switch to the waiting text, which
		// stays until UpdateProgressTask or PauseTask rewrites it.
		if (view == this.actionButton) {
			final String text = this.actionButton.getText().toString();
			if (text.equalsIgnoreCase(this.context
					.getString(R.string.dialog_dl_btn_pause))) {
				this.actionButton.setText(R.string.dialog_dl_btn_waiting);
				this.manager.cancelTask(this.taskId, ResourceType.Dialog);
			} else if (text.equalsIgnoreCase(this.context
					.getString(R.string.dialog_dl_btn_resume))) {
				this.actionButton.setText(R.string.dialog_dl_btn_waiting);
				this.manager.removeTask(this.taskId, ResourceType.Dialog);
			}
		} else if (view == this.cancelButton) {
			this.dismiss();
			final DownloadInfo task = this.manager.getTask(this.taskId,
					ResourceType.Dialog);
			if (task != null) {
				task.shown = true;
			}
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean handled = true;
		// The second and later back presses call deleteTask and post InterruptTask, which closes
		// the dialog and notifies the listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickCount++;
			if(clickCount < 2)
				ToastUtil.show(this.context, "再按一次，将停止下载...");
			else {
				this.manager.deleteTask(this.taskId, ResourceType.Dialog, true);
				this.handler.post(new InterruptTask(this));
			}
		} else if (keyCode != KeyEvent.KEYCODE_SEARCH) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public final void show() {
		final DownloadInfo task = this.manager.getTask(this.taskId,
				ResourceType.Dialog);
		// Since silent is false the dialog always appears; for a silent dialog it would appear
		// only when the task exists and is not in Error.
		final boolean active = task != null && task.state != DownloadState.Error;
		if (active || !this.silent) {
			super.show();
		}
		// The task lookup and creation run off the UI thread; the listener is registered right
		// after the thread starts.
		new Thread(new StartDownloadTask(this)).start();
		this.manager.addListener(this);
	}

	@Override
	public final void onStartDownload(DownloadInfo t) {
		if ((t.id == this.taskId)
				&& (ResourceType.fromTask(t) == ResourceType.Dialog)) {
			long i;
			// Percent is sizeLoaded*100/size in long arithmetic, or 0 when size is 0. For example,
			// 5,242,880 of 10,485,760 bytes gives 50, shown beside the loaded size in MB.
			if (t.size != 0L) {
				i = t.sizeLoaded * 100L / t.size;
			} else {
				i = 0L;
			}
			this.updateProgress(SizeUtils.convertSize(t.sizeLoaded,
					SizeUnit.MB) + "MB", (int) i);
		}
	}

	@Override
	public final void onDownloading(DownloadInfo t) {
		// Same task filter and percent arithmetic as onStartDownload, run for each progress
		// callback.
		if ((t.id == this.taskId)
				&& (ResourceType.fromTask(t) == ResourceType.Dialog)) {
			long i;
			if (t.size != 0L) {
				i = t.sizeLoaded * 100L / t.size;
			} else {
				i = 0L;
			}
			this.updateProgress(SizeUtils.convertSize(t.sizeLoaded,
					SizeUnit.MB) + "MB", (int) i);
		}
	}

	@Override
	public final void onDownloadComplete(DownloadInfo t) {
		if ((t.id == this.taskId)
				&& (ResourceType.fromTask(t) == ResourceType.Dialog)) {
			this.notifyComplete();
		}
	}

	@Override
	public final void onDownloadCancel(DownloadInfo t) {
	}

	@Override
	public final void onDownloadPause(DownloadInfo t) {
		if ((t.id == this.taskId)
				&& (ResourceType.fromTask(t) == ResourceType.Dialog)) {
			// PauseTask switches the action button to the resume text, which onClick then treats
			// as the paused state.
			this.handler.post(new PauseTask(this));
		}
	}

	@Override
	public final void onDownloadFail(DownloadInfo t) {
		if ((t.id == this.taskId)
				&& (ResourceType.fromTask(t) == ResourceType.Dialog)) {
			this.handler.post(new FailTask(this));
		}
	}
}
