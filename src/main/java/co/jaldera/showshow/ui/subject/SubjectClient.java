/*
 * Shows an optional loading view while a page loads and hides it when the page finishes. Links
 * that stay on the current page's host are kept inside the WebView. Links to a different host are
 * handed to whatever activity handles ACTION_VIEW, and are silently dropped if none does.
 */
package co.jaldera.showshow.ui.subject;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
			Uri target = Uri.parse(url);
			String current = view.getUrl();
			String currentHost = current != null ? Uri.parse(current).getHost() : null;
			if (currentHost != null && !currentHost.equalsIgnoreCase(target.getHost())) {
				Intent intent = new Intent(Intent.ACTION_VIEW, target);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
			view.stopLoading();
			view.loadUrl(url);
		}
		return true;
	}
}
