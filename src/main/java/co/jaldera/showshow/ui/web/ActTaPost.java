/*
 * Lists one user's posts in a WebView, titled with the user name from EXTRA_USERNAME. The title
 * bar is filled while the root view is built, and the back button gets its listener in
 * onViewCreated; both the button and the hardware back key call goBack.
 */
package co.jaldera.showshow.ui.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;

public class ActTaPost extends SimpleForumActivity implements View.OnClickListener {
	public static final String EXTRA_USERNAME = "_username";
	private View _backBtn;

	@Override
	protected int getWebViewId() {
		return R.id.post_info;
	}

	@Override
	protected View onCreateRootView(Bundle savedInstanceState) {
		View view = View.inflate(this, R.layout.w_act_fmt_fmt2_act, null);
		initTitlebar(view);
		return view;
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		initComponents();
	}

	private void initComponents() {
		// Found through the Activity, not through the title-bar header, so the first
		// titlebar_backBtn in the tree is used.
		_backBtn = findViewById(R.id.titlebar_backBtn);
		_backBtn.setOnClickListener(this);
	}

	private void initTitlebar(View titlebar) {
		View titlebarHeader = titlebar.findViewById(R.id.net_app_compont_titlbar_tbar);
		titlebarHeader.findViewById(R.id.titlebar_backBtn).setVisibility(View.VISIBLE);
		titlebarHeader.findViewById(R.id.titlebar_label).setVisibility(View.VISIBLE);
		TextView timebarLabel = (TextView)titlebarHeader.findViewById(R.id.titlebar_label);
		String userName = getIntent().getStringExtra(EXTRA_USERNAME);
		// A missing extra makes the concatenation produce "null的帖子".
		timebarLabel.setText(userName + "的帖子");
	}

	/**
	 * Back is consumed and always routed through goBack; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == _backBtn) {
			goBack();
		}
	}
}
