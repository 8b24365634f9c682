/*
 * Shows forum search results for a keyword in a WebView. show stores both the search page URL and
 * the raw keyword; the keyword is then reused to build a title whose keyword part is colored
 * orange. The back button is made visible while building the root view and gets its click listener
 * later in onViewCreated, where it calls goBack.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;
import co.jaldera.showshow.util.attach.UrlBuilder;

public final class ActSearchPost extends SimpleForumActivity implements View.OnClickListener {
	private static final String EXTRA_KEYWORD_STRING = "_keyword";
	private View _backBtn;
	
	@Override
	protected final View onCreateRootView(Bundle savedInstanceState) {
		View view = View.inflate(this, R.layout.w_act_fmt_fmt2_act, null);
		View titlebarHeader = view.findViewById(R.id.net_app_compont_titlbar_tbar);
		titlebarHeader.findViewById(R.id.titlebar_backBtn).setVisibility(View.VISIBLE);
		((TextView) titlebarHeader.findViewById(R.id.titlebar_label)).setText(generateTitlebarTxt());
		return view;
	}

	/**
	 * The colored span runs from character 2 up to the start of "”的搜索", so the formatted string
	 * must contain that marker after the keyword.
	 */
	private CharSequence generateTitlebarTxt() {
		String content = getString(R.string.search_post_tbr, getKeyword());
		SpannableString ss = new SpannableString(content);
		int hintTxtEnds = content.indexOf("”的搜索");
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 2, hintTxtEnds, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private String getKeyword() {
		return getIntent().getStringExtra(EXTRA_KEYWORD_STRING);
	}

	@Override
	protected final int getWebViewId() {return R.id.post_info;}
	/**
	 * The listener is attached here, after the root view exists, by looking the button up through
	 * the Activity.
	 */
	@Override protected final void onViewCreated(Bundle savedInstanceState) {initComponents();}
	private void initComponents() {
		_backBtn = findViewById(R.id.net_app_compont_titlbar_tbar).findViewById(R.id.titlebar_backBtn);
		_backBtn.setOnClickListener(this);
	}

	@Override public final void onClick(View v) {
		if (v == _backBtn) {
			goBack();
		}
	}
	
	public static void show(Activity cxt, String keyword) {
		Intent intent = new Intent();
		intent.setClass(cxt, ActSearchPost.class);
		// The URL is built from the keyword before the keyword is stored, so both extras describe
		// the same search.
		intent.putExtra("_url", UrlBuilder.DEFAULT.getTopicSearchUrl(keyword));
		intent.putExtra(EXTRA_KEYWORD_STRING, keyword);
		cxt.startActivity(intent);
		cxt.overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}
}
