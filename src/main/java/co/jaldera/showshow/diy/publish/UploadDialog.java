/*
 * A modal progress dialog that starts a multipart upload as soon as it is built and reports the
 * outcome to one listener. Progress and result callbacks are posted to a Handler created with the
 * dialog, so view updates run on the thread that built it. Each outcome (success, failure, already
 * published, cancel) dismisses the dialog, notifies the listener and resets it to the no-op Null.
 * A result arriving before a listener is set goes to that no-op.
 */
package co.jaldera.showshow.diy.publish;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.download2.MultipartUploader;
import cn.seltavex.framework.download2.ProgressListener;

import co.jaldera.showshow.R;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadDialog extends Dialog implements View.OnClickListener {

	/**
	 * May be null, in which case setup reports failure straight away.
	 */
	private final MultipartUploader _task;
	ProgressBar _progressBar;
	TextView _progressTxt;
	TextView _hintTxt;
	View _cancelBtn;
	private final Handler _handler = new Handler();
	/**
	 * Never null: setOnUploadEventListener maps null to the no-op Null listener.
	 */
	OnUploadEventListener _listener = OnUploadEventListener.Null;

	UploadDialog(Activity activity, MultipartUploader task) {
		super(activity, R.style.Theme_CustomDialog);
		setContentView(R.layout.publish_upload_loading);
		this._task = task;
		initComponents();
		// setup starts the upload and touches the views, so initComponents must run before it.
		setup();
	}

	private void cancelTask() {
		if (_task != null) {
			_task.cancel();
		}
	}

	/**
	 * Runs directly on the click rather than through the handler: it stops the task, dismisses the
	 * dialog and tells the listener the upload was cancelled.
	 */
	private void goBack() {
		this.cancelTask();
		super.dismiss();
		this._listener.onUploadCancel();
		this.setOnUploadEventListener(null);
	}

	private void initComponents() {
		_progressBar = (ProgressBar) findViewById(R.id.pb_value);
		_progressTxt = (TextView) findViewById(R.id.tv_progress);
		_hintTxt = (TextView) findViewById(R.id.tv_hint);
		_cancelBtn = findViewById(R.id.iv_cancel);
		_cancelBtn.setOnClickListener(this);
	}

	private void setup() {
		this.onUploading(0);
		if (this._task == null) {
			this.onUploadFail();
		} else {
			this._task.upload(new ProgressListener() {

				@Override
				public void progress(int total, int current) {
					// Integer percentage. For example, total 400 and current 150 give 15000 / 400
					// = 37. A total of 0 or less, or a negative current, shows 0.
					int percentage = current >= 0 && total > 0 ? (current * 100) / total : 0;
					onUploading(percentage);
				}
			}, new ResultCallback() {

				@Override
				public void onReceiveResult(boolean success, String result) {
					// Code 1 goes to ShareBean.getShareData, which still returns null unless
					// rewardCode is also 1. Code -2 means the item was already published. Any
					// other code, a failed request or unparsable JSON falls through to
					// onUploadFail.
					if (success) {
						try {
							if (new JSONObject(result).getInt("code") == 1) {
								ShareBean bean = ShareBean.getShareData(result);
								onUploadSuccess(bean);
								return;
							}else if(new JSONObject(result).getInt("code") == -2){
								onHasPublished();
								return;
							}
						} catch (JSONException e) {
						}
					}
					onUploadFail();
				}
			});
		}
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void onClick(View v) {
		if (v == this._cancelBtn) {
			goBack();
		}
	}

	final void onHasPublished() {
		this._handler.post(new Runnable() {

			@Override
			public void run() {
				UploadDialog.this.dismiss();
				UploadDialog.this._listener
						.onHasUploaded();
				UploadDialog.this.setOnUploadEventListener(null);
			}
		});
	}

	// Home and Back keys are swallowed while the upload runs
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void onUploadFail() {
		this._handler.post(new Runnable() {

			@Override
			public void run() {
				UploadDialog.this.dismiss();
				UploadDialog.this._listener.onUploadFail();
				UploadDialog.this.setOnUploadEventListener(null);
			}
		});
	}

	final void onUploadSuccess(final ShareBean bean) {
		this._handler.post(new Runnable() {

			@Override
			public void run() {
				UploadDialog.this.dismiss();
				UploadDialog.this._listener
						.onUploadSuccess(bean);
				UploadDialog.this.setOnUploadEventListener(null);
			}
		});
	}

	final void onUploading(final int percentage) {
		this._handler.post(new Runnable() {

			@Override
			public void run() {
				// At 100% the determinate bar, the percent text and the cancel button hide and
				// progressBar1 shows, so the dialog can no longer be cancelled while it waits for
				// the server reply.
				if (percentage == 100) {
					_hintTxt.setText(R.string.upload_complete_tip);
					_progressBar.setVisibility(View.GONE);
					findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
					_progressTxt.setVisibility(View.GONE);
					_cancelBtn.setVisibility(View.GONE);
				}
				_progressBar.setProgress(percentage);
				_progressTxt.setText(percentage + "%");
			}
		});
	}

	/**
	 * Passing null restores the no-op listener rather than storing null.
	 */
	final void setOnUploadEventListener(OnUploadEventListener listener) {
		if (listener != null) {
			this._listener = listener;
		} else {
			this._listener = OnUploadEventListener.Null;
		}
	}

	interface OnUploadEventListener {

		void onUploadSuccess(ShareBean shareBean);

		void onUploadFail();

		void onUploadCancel();

		void onHasUploaded();

		/**
		 * No-op listener used as the default and after each outcome, so the callback sites need no
		 * null check.
		 */
		OnUploadEventListener Null = new OnUploadEventListener() {

			@Override
			public void onUploadSuccess(ShareBean shareBean) {
			}

			@Override
			public void onUploadFail() {
			}

			@Override
			public void onUploadCancel() {
			}

			@Override
			public void onHasUploaded() {
			}

		};

	}

}
