/*
 * Web screen for the posts the user has collected, with a fixed title and a back button. Both the
 * on-screen back button and the hardware back key go through closePage instead of the default back
 * handling.
 */
package co.jaldera.showshow.web.block.post;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.web.WebBaseActivity;

public class ActMyCollectPost extends WebBaseActivity implements
		View.OnClickListener {

	private View closeButton;

	@Override
	protected final int getWebViewId() {
		return R.id.topic_detail_web;
	}

	@Override
	protected final View createContentView() {
		View panel = getLayoutInflater().inflate(R.layout.topic_detail_main,
				null);
		View title = panel.findViewById(R.id.topic_detail_web_title);

		title.findViewById(R.id.title_back_btn).setVisibility(
				View.VISIBLE);
		title.findViewById(R.id.title_center_text).setVisibility(View.VISIBLE);
		((TextView) title.findViewById(R.id.title_center_text))
				.setText("我收藏的帖子");
		return panel;
	}

	@Override
	protected final void initViews() {
		closeButton = findViewById(R.id.title_back_btn);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			closePage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			// Returning true consumes the key, so the default back behaviour never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
