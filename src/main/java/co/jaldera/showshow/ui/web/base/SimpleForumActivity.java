/*
 * Base forum activity that shows a WebView page alongside a loading overlay, a progress bar and an
 * error panel, switching between them as loading, async work and network errors are reported. The
 * async and error hooks post their visibility changes to the UI thread because request callbacks
 * may call them from other threads. The back key always finishes the activity with a slide
 * animation. JavaScript alert, confirm and prompt calls are answered with native dialogs that
 * complete the JsResult they are given.
 */
package co.jaldera.showshow.ui.web.base;

import co.jaldera.showshow.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import co.jaldera.showshow.view.dialog.JsAlertDialog;
import co.jaldera.showshow.view.dialog.JsConfirmDialog;

/**
 * 简版论坛Activity(可以返回上一页)
 * 
 */
public abstract class SimpleForumActivity extends BaseForumActivity {

	/**
	 * 错误页布局控件
	 */
	final View getErrorGroup() {
		// Looked up with findViewById on each call, so it comes from whatever layout is set at the
		// time.
		return findViewById(getErrorGroupId());
	}

	/**
	 * 榴莲页面加载布局控件
	 */
	final View getLoadingGroup() {
		return findViewById(getLoadingGroupId());
	}

	/**
	 * 获取页面加载进度条
	 * 
	 * @return 进度条
	 */
	private ProgressBar getLoadingProgressBar() {
		return (ProgressBar) findViewById(getLoadingProgressId());
	}

	/**
	 * 获取页面中的WebView控件
	 */
	final WebView getWebView() {
		return (WebView) findViewById(getWebViewId());
	}

	/**
	 * 错误页面控件ID
	 * 
	 * @return 错误页面控件ID
	 */
	final int getErrorGroupId() {
		return R.id.group_noData;
	}

	/**
	 * 榴莲页面加载布局控件
	 * 
	 * @return 布局ID
	 */
	final int getLoadingGroupId() {
		return R.id.group_loading;
	}

	/**
	 * 榴莲页面加载進度控件ID
	 * 
	 * @return 布局ID
	 */
	final int getLoadingProgressId() {
		return R.id.group_progress;
	}

	/**
	 * Finishes the activity rather than stepping back through the page, using the same slide
	 * animation as the JavaScript closePage handler.
	 */
	protected final void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected final void onDoingAsycOperation() {
		// Posted because request callbacks may call this off the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public final void onDoneAsycOpertaion() {
		// 需要在MainUI线程上操作
		post(new Runnable() {
			@Override
			public void run() {
				// Ending async work also hides the error panel and reveals the WebView, so a
				// finished operation always leaves the page showing.
				getLoadingGroup().setVisibility(View.GONE);
				getErrorGroup().setVisibility(View.GONE);
				getWebView().setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Only shows the error panel; unlike onNetworkError, it leaves the WebView visible and sets no
	 * retry listener.
	 */
	protected final void onErrorObtainData() {
		post(new Runnable() {
			@Override
			public void run() {
				getErrorGroup().setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 接收按键信息
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed here so the activity closes through goBack's animation; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 网络出错
	 */
	@Override
	protected final void onNetworkError() {
		post(new Runnable() {
			@Override
			public void run() {
				getErrorGroup().setVisibility(View.VISIBLE);
				getWebView().setVisibility(View.GONE);
				// Tapping the error panel retries via refreshPage, which hides the panel and
				// reloads.
				getErrorGroup().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refreshPage();
					}
				});
			}
		});
	}

	@Override
	protected void onPageLoaded(String url) {
		super.onPageLoaded(url);
	}

	/**
	 * 页面加载状态变化
	 * 
	 * @param newProgress
	 *            加载进度
	 */
	@Override
	protected final void onProgressChanged(int newProgress) {
		ProgressBar progress = getLoadingProgressBar();
		// The bar stays visible while loading and is hidden once progress reaches 100; for
		// example, 40 shows 40% and 100 hides the bar.
		progress.setVisibility(View.VISIBLE);
		progress.setProgress(newProgress);
		if(newProgress == 100) {
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新加载
	 */
	final void onReloadingPage() {
		// Blanks the old content and hides the error panel before refreshPage reloads, so the
		// error view does not stay over the new page.
		getWebView().clearView();
		getErrorGroup().setVisibility(View.GONE);
		getWebView().setVisibility(View.VISIBLE);
	}

	/**
	 * 页面弹出alert框
	 */
	@Override
	protected final void onShowAlertDialog(String url, String message,
			JsResult result) {
		// The dialog receives the JsResult so it can complete it, and the page's script waits
		// until it does.
		JsAlertDialog dialog = new JsAlertDialog(this, message, result);
		dialog.show();
	}

	/**
	 * 页面弹出confirm对话框
	 */
	@Override
	protected final void onShowConfirmDialog(String url, String message,
			JsResult result) {
		JsConfirmDialog dialog = new JsConfirmDialog(this, message, result);
		dialog.show();
	}

	/**
	 * 页面弹出提示框
	 */
	@Override
	protected final void onShowPromptDialog(String url, String message,
			String defaultValue, JsPromptResult result) {
		// Copied into final locals so the anonymous listeners can use them.
		final JsPromptResult promptResult = result;
		final EditText input = new EditText(this);
		input.setText(defaultValue);
		new AlertDialog.Builder(this).setMessage(message).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Confirms with the edited text, while the negative button and cancelling
						// both call cancel, so every way of closing answers the page's prompt.
						promptResult.confirm(input.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						promptResult.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						promptResult.cancel();
					}
				}).show();
	}

	/**
	 * 重新加载页面
	 */
	@Override
	protected void refreshPage() {
		onReloadingPage();
		// Runs after onReloadingPage so the page is cleared and visible before the reload starts.
		getWebView().reload();
	}
}
