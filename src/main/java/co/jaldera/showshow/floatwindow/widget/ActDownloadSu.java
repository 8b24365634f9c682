/*
 * Shows a screen that fetches a superuser installer package and hands it to the package installer.
 * Tapping install checks storage and network, then either installs a file already saved at the
 * fixed path or queues a download task with the shared download manager. The activity registers
 * itself as the manager's listener in onResume and unregisters in onDestroy, so download callbacks
 * reach it only in between. Those callbacks are forwarded through post() as task objects that
 * update the views or finish the screen, and downloadState drives a two-press back-key cancel.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.ui.base.BaseActivity;
import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;

import java.io.File;

/**
 * 下载超级用户界面
 * 
 */
public class ActDownloadSu extends BaseActivity implements View.OnClickListener,
		DownloadListener {

	private View downloadButton;
	private View closeButton;
	private TextView statusText;
	TextView sizeText;
	TextView percentText;
	ProgressBar progressBar;
	/**
	 * Shared manager taken from the application in onCreate; every click, key and lifecycle method
	 * below uses it.
	 */
	private DownloadManager2 downloader;
	// 0表示无下载任务
	int downloadState = 0;

	public void onClick(View view) {
		// The progress layout replaces the tips layout before any checks run, so a failed check
		// still finishes the screen afterwards.
		if (view == downloadButton) {
			findViewById(R.id.start_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_tips).setVisibility(View.GONE);
			statusText.setText("下载中");
			sizeText.setText("0.0M/0.0M");
			percentText.setText("0%");
			progressBar.setProgress(0);
			// 1表示正在下载中
			downloadState = 1;
			// The same path is used for the install call and as the download target, so a finished
			// download is picked up here on the next tap.
			File sufile = new File("/sdcard/ldshowshow/tmp/su.apk");
			boolean mounted = DeviceInfo.getInstance()
					.isExternalStorageMounted();
			if (mounted) {
				// 如果已经下载到本地 就直接安装
				if (sufile.exists()) {
					PackageUtils.installApk("/sdcard/ldshowshow/tmp/su.apk");
					finish();
				} else {
					boolean netState = DeviceInfo.getInstance()
							.isNetworkConnected();
					if (netState) {
						DownloadInfo info = TaskFactory
								.createTask(
										468L,
										"su",
										"/sdcard/ldshowshow/tmp/su.apk",
										"https://downloads.example/files/superuser.apk",
										"su", ResourceType.Dialog, "su", "su",
										"");
						// Any earlier task with this id and type is deleted first, so the freshly
						// created task is the one added.
						downloader.deleteTask(468L, ResourceType.Dialog, true);
						downloader.addTask(info);

						downloader.removeTask(468L, ResourceType.Dialog);
					} else {
						showToast("请检查网络连接后重试。");
						finish();
					}
				}
			} else {
				showToast("请检查是否插入sd卡。");
				finish();
			}
		} else if (view == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager_view);

		downloader = MyApplication.instance.getDownloadManager();

		downloadButton = findViewById(R.id.install_button);
		downloadButton.setOnClickListener(this);
		closeButton = findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		statusText = (TextView) this.findViewById(R.id.status_text);
		sizeText = (TextView) this.findViewById(R.id.size_text);
		percentText = (TextView) this.findViewById(R.id.percent_text);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloader.removeListener(this);
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {

	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		// Listener methods do not touch views directly; each hands a task object to post().
		post(new FinishTask(this));
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {

	}

	@Override
	public void onDownloadPause(DownloadInfo info) {

	}

	@Override
	public void onDownloading(DownloadInfo info) {
		post(new ProgressTask(this, info));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 0 means no task, 1 downloading, 2 one back press already made. The first press moves
			// 1 to 2 and starts a thread running StateResetTask; a second press while still 2
			// closes the screen and deletes the task.
			if (downloadState != 0) {
				if (downloadState == 1) {
					showToast("再按一次取消下载");
					downloadState = 2;
					Thread stateResetThread = new Thread(new StateResetTask(
							this));
					stateResetThread.start();
				} else if (downloadState == 2) {
					finish();
					downloader.deleteTask(468L, ResourceType.Dialog, true);
					showToast("已取消下载");
				}
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Added on every resume but removed only in onDestroy.
		downloader.addListener(this);
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
		post(new TotalSizeTask(this, info));
	}

}
