package co.jaldera.showshow.ui.subject;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SubjectClient extends WebViewClient {
	private View loadingView;

	public SubjectClient() {
	}
	public SubjectClient(View loadingView) {
		this.loadingView = loadingView;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (view != null) {
			view.stopLoading();
			view.loadUrl(url);
		}
		return true;
	}
}
