/*
 * Shows a fixed web portal in a WebView, lets the page's JavaScript open detail screens, and
 * routes the host activity's back key through the page's history. onViewCreated builds the WebView
 * and registers this fragment as the host's back listener, so the host must be an
 * ActRankListIndex. release clears the history and unregisters the listener. The script bridge
 * joins a path from the page onto the portal address, records the click, then opens the detail
 * screen.
 */
package co.jaldera.showshow.ui.subject;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.web.ActRankListIndex;
import co.jaldera.showshow.ui.web.ActRankListIndex.OnPressBackKeyListener;

public class FragGOSubject extends BaseFragment implements OnPressBackKeyListener{

	private WebView webView;
	private View loadingView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_go_subject,null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		((ActRankListIndex)getActivity()).setOnBackPressListener(this);
	}

	private final void initViews(View container) {
		loadingView = container.findViewById(R.id.subject_detail_loading_view);
		webView = (WebView) container.findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		 webSettings.setJavaScriptEnabled(true); 
		 webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		 // Page script reaches gotoSubjectDetail through the name "detailList"; only methods
		 // marked @JavascriptInterface are callable from it.
		 webView.addJavascriptInterface(this, "detailList");
		 String loadUrl = getLoadUrl();
		webView.loadUrl(loadUrl);
		webView.setWebViewClient(new SubjectClient(loadingView));
	}
	
	private final String getLoadUrl(){
		return "https://subject-portal.example/index";
	}
	
	@JavascriptInterface
	public final void gotoSubjectDetail(String detailUrl,String pkgName){
		// A null path from the page does nothing.
		if (detailUrl != null) {
			String trimUrl = detailUrl.trim();
			// Joined with no separator, so a path of "?appid=5" gives the portal address followed
			// directly by "?appid=5".
			String _detailUrl = String.format("%s%s", getLoadUrl(),trimUrl);
			SubjectUtil.count("click_subject_detail", getAppid(_detailUrl));
			ActGOSubject.show(getActivity(), _detailUrl , pkgName);
		}
	}

	public static String getAppid(String url) {
		// Stays empty if parsing throws; a URL without an appid parameter yields null instead.
		String appid = "";
		try {
			appid = Uri.parse(url).getQueryParameter("appid");
		} catch (Exception e) {
		}
		return appid;
	}
	public final boolean currentIsHomePage(){
		if (webView != null) {
			// Exact string match, so any extra query or redirect on the index page counts as not
			// being home.
			return getLoadUrl().equals(webView.getUrl());
		}
		return  false;
	}
	
	@Override
	public void onBackPressed() {
		if (webView != null) {
			if (currentIsHomePage()) {
				// 已在首页,交由宿主Activity处理
				((ActRankListIndex)getActivity()).onKeyDown(8, null);
			}else {
				webView.goBack();
			}
		}
	}
	
	@Override
	protected void release() {
		super.release();
		if (webView != null) {
			webView.clearHistory();
			// Once this is null, onBackPressed ignores the key and currentIsHomePage returns
			// false.
			webView = null;
			((ActRankListIndex)getActivity()).setOnBackPressListener(null);
		}
	}
}
