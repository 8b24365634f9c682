/*
 * Dialog that takes the user through downloading one DIY font: a prompt showing name and size, a
 * progress view while DownloadManager2 fetches it, and a completion view whose confirm button
 * closes the calling activity. The dialog registers itself as a download listener when built,
 * ignores events for other tasks, and makes each view change through runOnUiThread. When the font
 * is ready, either already on disk or just finished, it calls OnUpdate with its list position so
 * the list can refresh that entry.
 */
package co.jaldera.showshow.diy.combine;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.density.DensityUtil;

class DiyFontDownloadDialog extends Dialog implements View.OnClickListener,
		DownloadListener {

	final Activity caller;
	final DownloadManager2 downloadProxy;

	private final DiyFontBean diyFontBean;
	private final OnUpdateFontListListener listener;
	private final int position;
	/**
	 * Chooses what the shared confirm button does: while false it starts the download, and once
	 * true it closes the dialog and finishes the caller.
	 */
	private boolean isCompelete = false;
	/**
	 * Set while progress reports arrive; onKeyDown reports the back key as handled while it is
	 * true.
	 */
	boolean isDownloading = false;

	Button preCancelBtn;
	Button preConfirmBtn;
	private Button downloadingCancelBtn;
	ProgressBar progressBar;

	TextView progressTxt;
	TextView titleTxt;
	TextView contentTxt;

	public DiyFontDownloadDialog(Activity caller,
			DownloadManager2 downloadProxy, DiyFontBean diyFontBean,
			int position, OnUpdateFontListListener listener) {
		super(caller, R.style.diy_dialog);

		this.caller = caller;
		this.downloadProxy = downloadProxy;
		this.diyFontBean = diyFontBean;
		this.listener = listener;
		this.position = position;
		setContentView(R.layout.diy_option_font_dialog_layout);

		initView();
	}

	/**
	 * Switches to the completion state: hides both the prompt and progress layouts, shows the two
	 * buttons again and notifies the list listener. It also runs from initView for fonts already
	 * on disk, before the dialog is shown.
	 */
	final void downCompelete() {

		isCompelete = true;

		getDownloadLayout().setVisibility(View.GONE);
		getDownloadingLayout().setVisibility(View.GONE);

		preConfirmBtn.setVisibility(View.VISIBLE);
		preCancelBtn.setVisibility(View.VISIBLE);

		titleTxt.setText("您选择了签名字体:");
		contentTxt.setVisibility(View.VISIBLE);
		contentTxt.setText("已下载完成，确认使用");

		listener.OnUpdate(position);
	}

	final View getDownloadLayout() {
		return findViewById(R.id.font_down_pre_layout);
	}

	final View getDownloadingLayout() {
		return findViewById(R.id.font_downloading_layout);
	}

	/**
	 * Compares the font's raw size_int against the free external space that DeviceInfo reports; an
	 * equal value counts as enough.
	 */
	private boolean hasStorage() {

		int font_size = diyFontBean.getSize_int();
		return font_size <= DeviceInfo.getInstance().getExternalStorageAvailableSize();
	}

	private void initView() {
		// The listener is removed on pre-download cancel, download cancel, confirm after
		// completion, on failure and on pause.
		downloadProxy.addListener(this);
		titleTxt = (TextView) findViewById(R.id.font_prompt);
		titleTxt.setText("您选择了签名字体:");

		((TextView) findViewById(R.id.font_name)).setText(diyFontBean
				.getName());

		contentTxt = (TextView) findViewById(R.id.font_size);
		contentTxt.setText("确认开始下载(" + diyFontBean.getSize() + ")");

		preConfirmBtn = (Button) findViewById(R.id.btn_diy_preview);
		preConfirmBtn.setTextColor(Color.WHITE);
		preConfirmBtn.setOnClickListener(this);

		preCancelBtn = (Button) findViewById(R.id.btn_diy_submit);
		preCancelBtn.setTextColor(Color.WHITE);
		preCancelBtn.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		progressTxt = (TextView) findViewById(R.id.progress_txt);

		downloadingCancelBtn = (Button) findViewById(R.id.btn_cancel_download);
		downloadingCancelBtn.setTextColor(Color.WHITE);
		downloadingCancelBtn.setOnClickListener(this);

		if (diyFontBean.isDownloaded()) {
			isCompelete = true;
			downCompelete();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == preConfirmBtn) {
			if (isCompelete) {
				dismiss();
				downloadProxy.removeListener(this);
				caller.finish();
			} else {
				// The task is queued only when hasStorage passes; otherwise a toast is shown and
				// the dialog stays in its prompt state.
				if (hasStorage()) {
					downloadProxy.addTask(DiyFontBean.toDownloadTask(diyFontBean));
					downloadProxy.removeTask(diyFontBean.getId(), ResourceType.DiyFont);
				} else {
					DensityUtil.showToast(caller, "存储空间不足!");
				}
			}
		} else if (v == preCancelBtn) {
			dismiss();
			downloadProxy.removeListener(this);
		} else if (v == downloadingCancelBtn) {
			// Cancelling mid-download deletes the task through the manager before the dialog
			// closes and stops listening.
			downloadProxy.deleteTask(diyFontBean.getId(), ResourceType.DiyFont, true);
			dismiss();
			downloadProxy.removeListener(this);
		}
	}

	/** The manager reports every resource's downloads; only this font's concern the dialog. */
	private boolean isCurrentTask(DownloadInfo info) {
		return info.id == diyFontBean.getId() && ResourceType.fromTask(info) == ResourceType.DiyFont;
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		if (!isCurrentTask(info)) {
			return;
		}
		caller.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isDownloading = false;
				downCompelete();
			}
		});
	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
		if (!isCurrentTask(info)) {
			return;
		}
		caller.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isDownloading = false;
				dismiss();
				downloadProxy.removeListener(DiyFontDownloadDialog.this);
				ToastUtil.show(caller, "对不起，由于网络原因，下载失败，请重试");
			}
		});
	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
		if (!isCurrentTask(info)) {
			return;
		}
		caller.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isDownloading = false;
				dismiss();
				downloadProxy.removeListener(DiyFontDownloadDialog.this);
			}
		});
	}

	@Override
	public void onDownloading(final DownloadInfo info) {
		if (!isCurrentTask(info)) {
			return;
		}
		caller.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isDownloading = true;

				// A zero total would divide by zero, so the bar is left unchanged until the size
				// is known. For example, 512 of 2048 loaded gives 25%.
				if (0 != info.size) {
					int progress = (int) (info.sizeLoaded * 100 / info.size);
					progressTxt.setText(progress + "%");
					progressBar.setProgress(progress);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns without calling super: while a download runs, true reports the back key as
			// handled.
			return isDownloading;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStartDownload(DownloadInfo info) {
		if (!isCurrentTask(info)) {
			return;
		}

		caller.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 初始化布局
				getDownloadingLayout().setVisibility(View.VISIBLE);

				preConfirmBtn.setVisibility(View.GONE);
				preCancelBtn.setVisibility(View.GONE);

				// The prompt layout stays visible next to the downloading layout; only the size
				// text and the two prompt buttons are hidden.
				getDownloadLayout().setVisibility(View.VISIBLE);
				contentTxt.setVisibility(View.GONE);

				titleTxt.setText("正在下载签名字体:");
				progressTxt.setText("0%");
			}
		});
	}
}
