/*
 * Shows the user's saved posts in a web page under the fixed title 我收藏的帖子. onCreateRootView sets
 * up the title bar on the inflated root, and onViewCreated attaches the back listener. The title
 * bar back button and the hardware back key both lead to goBack.
 */
package co.jaldera.showshow.ui.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;

/**
 * 我收藏的帖子
 */
public class ActMyCollectPost extends SimpleForumActivity implements View.OnClickListener {
	/**
	 * 返回按钮控件
	 */
	private View _backBtn;

	private void initComponents() {
		// Found through the activity rather than the root, so onClick can match the clicked view
		// by identity.
		_backBtn = findViewById(R.id.backIcon);
		_backBtn.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitlebar(View rootView) {

		View titlebar = rootView.findViewById(R.id.titlebar);

		// 初始化返回键
		View backBtn = titlebar.findViewById(R.id.backIcon);
		backBtn.setVisibility(View.VISIBLE);
		// 初始化title栏
		View title = titlebar.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		((TextView) titlebar.findViewById(R.id.title)).setText("我收藏的帖子");
	}

	// 得到WebView控件
	@Override
	protected int getWebViewId() {
		return R.id.webview;
	}

	@Override
	public void onClick(View target) {
		if (target == _backBtn) {
			goBack();
		}
	}

	@Override
	protected View onCreateRootView(Bundle state) {
		View view = View.inflate(this,R.layout.web_base,null);
		initTitlebar(view);
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key takes the same goBack path as the title bar button and is reported as
		// handled. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onViewCreated(Bundle state) {
		initComponents();
	}
}
