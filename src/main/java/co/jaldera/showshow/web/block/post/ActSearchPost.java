/*
 * Shows web-based search results for a keyword. start() passes the search URL and the keyword as
 * extras; createContentView builds a top bar whose title shows the keyword in a highlight color.
 * The top-bar back button closes the page.
 */
package co.jaldera.showshow.web.block.post;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.web.WebBaseActivity;
import co.jaldera.showshow.web.block.util.BlockTypeMapper;

/**
 * 搜索帖子
 */
public final class ActSearchPost extends WebBaseActivity implements OnClickListener {
	/* 返回按钮 */
	private View searchButton;
	
	/**
	 * 搜索帖子
	 */
	public static void start(Activity context, String keyword) {
		Intent intent = new Intent();
		intent.setClass(context, ActSearchPost.class);
		// "_url" holds the search address built by BlockTypeMapper.urlEncoder; "_keyword" is read
		// back in createContentView for the title.
		intent.putExtra("_url", BlockTypeMapper.urlEncoder.buildSearchUrl(keyword));
		intent.putExtra("_keyword", keyword);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_up_in, R.anim.mian_zoom_out);
	}

	@Override
	protected final int getLayoutId() {
		return 2131493042;
	}

	@Override
	protected final View createContentView() {
		View rootView = getLayoutInflater().inflate(R.layout.activity_content_post_search, null);
		View topBar = rootView.findViewById(R.id.webTopBarLayout);
		topBar.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) topBar.findViewById(R.id.headTitle);
		String tmp = getString(R.string.searchTitle, getIntent().getStringExtra("_keyword"));
		SpannableString ss = new SpannableString(tmp);
		// The color span runs from index 2 up to the position of "”的搜索", so it covers the keyword
		// inside the formatted searchTitle string.
		int end = tmp.indexOf("”的搜索");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.topbar_search_keyword)), 2, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(ss);
		return rootView;
	}

	@Override
	protected final void initViews() {
		// Despite its name, searchButton holds the top bar's back button; clicking it calls
		// closePage.
		searchButton = findViewById(R.id.webTopBarLayout).findViewById(R.id.backButton);
		searchButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == searchButton) {
			closePage();
		}
	}
}
