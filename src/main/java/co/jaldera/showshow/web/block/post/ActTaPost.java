/*
 * Shows a user's posts in a web page, titled with the "_username" extra followed by "的帖子". The
 * top-bar back button and the hardware back key both close the page.
 */
package co.jaldera.showshow.web.block.post;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.web.WebBaseActivity;

/**
 * 他的帖子
 */
public class ActTaPost extends WebBaseActivity implements OnClickListener {
	/* 返回按钮 */
	private View backButton;
	
	@Override
	protected final int getLayoutId() {
		return 2131493042;
	}

	@Override
	protected final View createContentView() {
		View rootView = getLayoutInflater().inflate(R.layout.activity_content_post_search, null);
		View topBar = rootView.findViewById(R.id.webTopBarLayout);
		topBar.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.headTitle).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) topBar.findViewById(R.id.headTitle);
		String userName = getIntent().getStringExtra("_username");
		// String.valueOf turns a missing "_username" extra into the text "null" rather than
		// throwing.
		titleView.setText(new StringBuilder(String.valueOf(userName)).append("的帖子").toString());
		return rootView;
	}

	@Override
	protected final void initViews() {
		backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			closePage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean next;
		// The back key always calls closePage and consumes the event; every other key goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			next = true;
		} else {
			next = super.onKeyDown(keyCode, event);
		}
		return next;
	}
}
