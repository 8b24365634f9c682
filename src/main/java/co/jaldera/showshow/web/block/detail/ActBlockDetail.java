/*
 * Shows a forum block as a web page with a title bar holding back, search, more and post buttons,
 * and builds the JavaScript callback strings that tell the page about new or deleted topics. start
 * and launch pack the block's url, id, title and icon into the intent, and getBlockId and the
 * title bar later read those extras back. Results from the publish screen become refresh tasks
 * queued with post, and coming back to the screen after a pause queues a page refresh.
 */
package co.jaldera.showshow.web.block.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.search.ActSearch;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.web.WebBaseActivity;
import co.jaldera.showshow.web.block.list.model.BlockListItem;
import co.jaldera.showshow.web.block.post.ActPostPublish;

/**
 * 帖子首页
 * 
 */
public final class ActBlockDetail extends WebBaseActivity implements
		View.OnClickListener {
	/**
	 * 生成通知页面新建帖子的脚本，未登录时返回null
	 */
	static String createTopicScript(ActBlockDetail detail, String topicId) {
		// A missing user instance is treated the same as a logged-out user, and both return null.
		LDUserInfo userInfo = LDUserInfo.getInstance();
		// Only ssid is wrapped in quotes, so the block id, topic id and uuid go into the script as
		// bare values; for example block 12, topic 34, uuid 5 and ssid ab give
		// javascript:window.callBack.createTopic(12,34,5,"ab").
		return userInfo != null && userInfo.isLogin()
				? "javascript:window.callBack.createTopic({cid},{tid},{uuid},{ssid})"
						.replace("{cid}", detail.getBlockId())
						.replace("{tid}", topicId)
						.replace("{uuid}", userInfo.getUuid())
						.replace("{ssid}", "\"" + userInfo.getSsid() + "\"")
				: null;
	}

	/**
	 * 生成通知页面删除帖子的脚本
	 */
	static String deleteTopicScript(String data) {
		// data is inserted exactly as given, so the caller must pass text that is already a valid
		// JavaScript argument.
		return "javascript:window.callBack.deleteTopic({data})".replace(
				"{data}", data);
	}

	public static void start(Activity activity, String url, BlockListItem item) {
		// Takes the id, title and icon from the list item and passes them to launch.
		launch(activity, url, item.id, item.title, item.iconUrl);
	}

	static void launch(Activity activity, String url, String id, String title,
			String iconUrl) {
		Intent intent = new Intent();
		intent.setClass(activity, ActBlockDetail.class);
		// These keys are what the activity reads back: "_id" feeds getBlockId and "_title" feeds
		// the title bar, while "_url" and "_iconUrl" are not read anywhere in this class.
		intent.putExtra("_url", url);
		intent.putExtra("_id", id);
		intent.putExtra("_title", title);
		intent.putExtra("_iconUrl", iconUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.set_anim_nochange);
	}

	final String getBlockId() {
		// Returns null if the activity was started without the "_id" extra.
		return getIntent().getStringExtra("_id");
	}

	private View backButton;
	private View searchButton;
	private View moreButton;
	private View postButton;

	@Override
	protected final int getWebViewId() {
		return R.id.topic_detail_web;
	}

	/**
	 * Set to false once the publish screen opens and back to true in onResume, so further taps
	 * before the user returns do not open a second publish screen.
	 */
	private boolean postEnabled = true;

	@Override
	protected final View createContentView() {
		View panel, title;
		// Inflated with no parent and returned as the whole content view.
		panel = getLayoutInflater().inflate(R.layout.topic_detail_main, null);

		title = panel.findViewById(R.id.topic_detail_web_title);

		TextView view = (TextView) title.findViewById(R.id.title_center_text);
		// The "_title" extra is formatted into a string resource to build the bar's text.
		view.setText(getString(R.string.topic_detail_web_common_title,
				getIntent().getStringExtra("_title")));
		view.setTextSize(17);
		title.findViewById(R.id.title_back_btn).setVisibility(View.VISIBLE);
		((ImageView) title.findViewById(R.id.topic_detail_action_one_img))
				.setImageResource(R.drawable.topic_btn_search_sel);
		title.findViewById(R.id.topic_detail_action_one).setVisibility(View.VISIBLE);
		((ImageView) title.findViewById(R.id.topic_detail_action_two_img))
				.setImageResource(R.drawable.topic_btn_more_sel);
		title.findViewById(R.id.topic_detail_action_two).setVisibility(View.VISIBLE);
		((ImageView) title.findViewById(R.id.topic_detail_action_three_img))
				.setImageResource(R.drawable.topic_btn_post_sel);
		title.findViewById(R.id.topic_detail_action_three).setVisibility(View.VISIBLE);
		return panel;
	}

	@Override
	protected final void initViews() {
		// Search, more and post are looked up inside the title bar view, while the back button is
		// found from the window root.
		backButton = findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(this);
		searchButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.topic_detail_action_one);
		searchButton.setOnClickListener(this);
		moreButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.topic_detail_action_two);
		moreButton.setOnClickListener(this);
		postButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.topic_detail_action_three);
		postButton.setOnClickListener(this);
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, or one with no data, is ignored. Otherwise the new post id and the
		// web data are checked separately, so a single result can queue both tasks.
		if (resultCode == RESULT_OK && data != null) {
			final String postId = data.getStringExtra("postid");
			if (postId != null) {
				post(new TopicRefresher(this, postId));
			}
			if (data.getStringExtra("_webData") != null) {
				final String webData = data.getStringExtra("_webData");
				post(new WebDataUpdater(this, webData));
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// Views are compared by identity with the fields set in initViews, so a click is only
		// handled after initViews has run.
		if (v == backButton) {
			closePage();
		} else if (v == moreButton) {
			showMoreMenu();
		} else if (v == searchButton) {
			Intent intent = new Intent();
			intent.setClass(this, ActSearch.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.set_anim_nochange);
		} else if (v == postButton && postEnabled) {
			String blockId = getBlockId();
			Intent intent = new Intent();
			intent.setClass(this, ActPostPublish.class);
			intent.putExtra("id", blockId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Request code 0 sends the publish result back to onActivityResult, which reads
			// "postid" and "_webData" from it.
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.set_anim_nochange);
			postEnabled = false;
		}
	}

	/**
	 * Stays false until the first pause and is never set back, so the first onResume after
	 * creation skips the refresh and every later onResume queues one.
	 */
	private boolean paused = false;

	@Override
	protected final void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (paused) {
			post(new ResumeRefresher(this));
		}
		postEnabled = true;
	}

}
