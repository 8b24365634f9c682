/*
 * Shows a block's member list as a web page. The title bar has only a back button and a title
 * built from the "_blockName" extra, and tapping back calls closePage.
 */
package co.jaldera.showshow.web.block.members;

import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.web.WebBaseActivity;

/**
 * 版块成员
 * 
 */
public final class ActBlockMembers extends WebBaseActivity implements
		View.OnClickListener {
	private View closeButton;

	@Override
	protected final int getWebViewId() {
		return R.id.topic_detail_web;
	}

	@Override
	protected final View createContentView() {
		// Reuses the topic detail layout, so its web view id matches the one getWebViewId returns.
		View panel = getLayoutInflater().inflate(R.layout.topic_detail_main,
				null);
		View title = panel.findViewById(R.id.topic_detail_web_title);

		title.findViewById(R.id.title_back_btn).setVisibility(
				View.VISIBLE);
		((TextView) title.findViewById(R.id.title_center_text))
				.setText(getString(R.string.topic_detail_web_reply_title,
						getIntent().getStringExtra("_blockName")));
		return panel;
	}

	@Override
	protected final void initViews() {
		closeButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.title_back_btn);
		closeButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == closeButton) {
			closePage();
		}
	}
}
