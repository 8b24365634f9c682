/*
 * Shows one subject's detail page in a WebView and lets that page's JavaScript download, install
 * and launch the single package named in the launching Intent. show() puts the detail URL and
 * package name into extras, and onCreate loads the URL and exposes this activity to the page as
 * "subjectDetail". A download is handed to SubjectUtil and sets isDownloading. A broadcast with
 * downloadAction clears that flag and tells the page to restyle its button; the receiver is
 * registered only between onResume and onPause. The download, install and launch calls ignore any
 * package name other than the Intent's.
 */
package co.jaldera.showshow.ui.subject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActGOSubject extends BaseActivity{

	private static final String SUBJECT_PKGNAME = "subject_pkgname";
	private static final String DETAIL_URL = "detail_url";
	private SubjectUtil utils;
	WebView subjectDetailWevview;
	private View loadingView;
	/**
	 * Package name of the download started from this screen; the receiver drops any broadcast
	 * whose "subjectId" extra differs from it.
	 */
	String _subjectId;
	private TextView titleTxt;
	
	public static void show(Context context,String detailUrl,String pkgName){
		Intent intent = new Intent();
		intent.setClass(context, ActGOSubject.class);
		intent.putExtra(DETAIL_URL, detailUrl);
		intent.putExtra(SUBJECT_PKGNAME, pkgName);
		context.startActivity(intent);
	}

	/**
	 * Picks one of three actions for the Intent's package. If it is installed, it is launched.
	 * Otherwise, if the APK at the local save path parses as a package, it is installed. Otherwise
	 * a system download starts. After isSubjectPkg passes, pkgName equals getSubjectPkgNmae(), so
	 * both names refer to the same package.
	 */
	@JavascriptInterface
	public final void downloadDetail(String downUrl,String pkgName) {
		if (!isSubjectPkg(pkgName)) {
			return;
		}
		if (!isDownloading) {
			_subjectId = pkgName;
			if (isInstalled(getSubjectPkgNmae())) {
				SubjectUtil.count("subject_launch", pkgName);
				launch(getSubjectPkgNmae());
			} else {
				if (isDownloadCompleted(pkgName)) {
					install(pkgName);
				} else {
					// The notification title reuses the page title that SubjectChromeClient wrote
					// into the title bar, with a fixed fallback when the bar is missing.
					String titleZh = titleTxt!=null?titleTxt.getText().toString():"正在下载...";
					// Set before the download call so that a second tap on this screen only shows
					// the toast below; only the broadcast receiver clears it.
					isDownloading =true;
					utils.downloadBySystem(downUrl, pkgName, titleZh);
				}
			}
		}else {
			ToastUtil.show(ContextHolder.appContext, "主题已经在下载了,无需重复下载!");
		}
	}
	

	private final int DOWNLOAD = 0;
	private final int INSTALL = 1;
	private final int LAUNCH = 2;
	/**
	 * Only broadcasts carrying this exact action reach myReceiver.
	 */
	final String downloadAction = "com.gosubject.downloadSuccess.ACTION";
	boolean isDownloading;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_subject_download);
		initTitleBar();
		initViews();
	}
	
	private void initTitleBar() {
		View imgBtn = findViewById(R.id.acttitle_backpress);
		imgBtn.setVisibility(View.VISIBLE);
		imgBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		titleTxt = (TextView) findViewById(R.id.acctitle_name);
		titleTxt.setText("");
		
	}

	private void initViews() {
		utils = SubjectUtil.newInstance();
		loadingView = findViewById(R.id.subject_detail_loading_view);
		subjectDetailWevview = (WebView) findViewById(R.id.subject_detail_wevview);
		subjectDetailWevview.setWebViewClient(new SubjectClient(loadingView));
		subjectDetailWevview.getSettings().setJavaScriptEnabled(true);
		// With JavaScript on, the page can call only the methods marked @JavascriptInterface,
		// through the object named "subjectDetail".
		subjectDetailWevview.addJavascriptInterface(this, "subjectDetail");
		// Writes each page title into the title bar, which downloadDetail later uses as the
		// notification title.
		subjectDetailWevview.setWebChromeClient(new SubjectChromeClient(titleTxt));
		subjectDetailWevview.loadUrl(getDetailUrl());
	}

	private final String getDetailUrl(){
		return getIntent().getStringExtra(DETAIL_URL);
	}

	/**
	 * Returns null when the activity was started without show(), and then every isSubjectPkg check
	 * fails.
	 */
	public final String getSubjectPkgNmae() {
		return getIntent().getStringExtra(SUBJECT_PKGNAME);
	}

	private boolean isSubjectPkg(String pkgName) {
		// The comparison is exact, and a null name is always rejected.
		return pkgName != null && pkgName.equals(getSubjectPkgNmae());
	}

	@JavascriptInterface
	public final void install(String pkgName) {
		if (isSubjectPkg(pkgName)) {
			PackageUtils.installApk(utils.getLocalSavepath(pkgName));
		}
	}

	@JavascriptInterface
	public final boolean isDownloadCompleted(String pkgName) {

		// utils is null after release(), so this reports false from then on.
		return utils == null ? false : utils.isDownloadCompleted(pkgName);
	}

	@JavascriptInterface
	public final boolean isInstalled(String pkgName) {
		return PackageUtils.isAppInstalled(pkgName);
	}

	@JavascriptInterface
	public final void launch(String pkgName) {
		if (isSubjectPkg(pkgName)) {
			PackageUtils.launchApp(pkgName);
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// screen is in the foreground.
		unRegistReceiver();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		registReceiver();
		// After returning to the screen (for example from the installer), an installed package
		// makes the page restyle its button with argument 2; a finished download uses argument 1.
		if (isInstalled(getSubjectPkgNmae()) && subjectDetailWevview != null) {
			subjectDetailWevview.loadUrl("javascript:changeButtonStyle(2)");
		}
	}
	
	/**
	 * 取消注册的Receiver
	 */
	private final void unRegistReceiver() {
		if (myReceiver != null)
			unregisterReceiver(myReceiver);
	}

	/**
	 * 注册广播
	 */
	private final void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(downloadAction);
		registerReceiver(myReceiver, filter);
	}
	
	@Override
	protected void release() {
		super.release();
		if (subjectDetailWevview != null) {
			subjectDetailWevview.clearHistory();
			subjectDetailWevview =null;
		}
		utils = null;
	}
	/**
	 * 接受广播,判断广播发送的事件消息类型进行相应的处理
	 */
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (downloadAction.equals(action)) {
				String subjectIdTransfer = intent.getStringExtra("subjectId");
				// Ignores downloads that this screen did not start, including all of them when
				// nothing has been started here.
				if (_subjectId == null ||!_subjectId.equals(subjectIdTransfer)) {
					return;
				}

				isDownloading = false;
				subjectDetailWevview.loadUrl("javascript:changeButtonStyle(1)");

				SubjectUtil.count("subject_download_success",
						_subjectId);
			}
		}
	};

}
