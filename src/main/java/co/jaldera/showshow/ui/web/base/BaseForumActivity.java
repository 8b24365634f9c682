package co.jaldera.showshow.ui.web.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * 论坛页面Activity的基类: 子类给出根布局和WebView的ID, 本类加载Intent中"_url"指向的论坛页面,
 * 把页面的加载、出错、进度和JS对话框交给子类, 并以"forum"之名向页面注入JSMethodHandlerImpl.
 */
public abstract class BaseForumActivity extends BaseActivity {

	/** 页面调用客户端方法时使用的JS对象名 */
	public static final String JS_INTERFACE_NAME = "forum";

	/** 根布局 */
	protected abstract View onCreateRootView(Bundle state);

	/** 根布局设置完成后调用 */
	protected abstract void onViewCreated(Bundle state);

	/** 页面所在WebView的ID */
	protected abstract int getWebViewId();

	/** 开始异步操作(页面加载或请求) */
	protected abstract void onDoingAsycOperation();

	/** 异步操作完成 */
	public abstract void onDoneAsycOpertaion();

	/** 网络不可用或页面加载出错 */
	protected abstract void onNetworkError();

	protected abstract void onProgressChanged(int newProgress);

	protected abstract void onShowAlertDialog(String url, String message, JsResult result);

	protected abstract void onShowConfirmDialog(String url, String message, JsResult result);

	protected abstract void onShowPromptDialog(String url, String message, String defaultValue, JsPromptResult result);

	/** 页面加载完成 */
	protected void onPageLoaded(String url) {
	}

	protected void refreshPage() {
		((WebView) findViewById(getWebViewId())).reload();
	}

	protected final String getPageUrl() {
		return getIntent().getStringExtra("_url");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateRootView(savedInstanceState));
		WebView webView = (WebView) findViewById(getWebViewId());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSMethodHandlerImpl(this), JS_INTERFACE_NAME);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				onDoingAsycOperation();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				onDoneAsycOpertaion();
				onPageLoaded(url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				onNetworkError();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				BaseForumActivity.this.onProgressChanged(newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				onShowAlertDialog(url, message, result);
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				onShowConfirmDialog(url, message, result);
				return true;
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				onShowPromptDialog(url, message, defaultValue, result);
				return true;
			}
		});
		onViewCreated(savedInstanceState);
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			webView.loadUrl(getPageUrl());
		} else {
			onNetworkError();
		}
	}
}
