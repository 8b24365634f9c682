/*
 * Shows a single post as a web page with back, more, favorite and reply buttons, and passes
 * results into the page through JavaScript callbacks. start packs the post id, the icon url and a
 * detail url built from the id into the intent, then starts the screen for a result. Button clicks
 * and the back key are routed through a PostDetailPresenter created in initViews, and
 * PostDetailCallback events are queued as tasks with post. Replies and topic edits that come back
 * through onActivityResult are pushed into the web view as script calls.
 */
package co.jaldera.showshow.web.block.post;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.PostOperation;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.web.WebBaseActivity;
import co.jaldera.showshow.web.block.common.BlockTypeMapper;

import cn.seltavex.framework.image.ImageLoader;

/**
 * 帖子详情
 * 
 */
public final class ActPostDetail extends WebBaseActivity implements
		View.OnClickListener, PostDetailCallback {
	
	public static void start(Activity activity, String postId, String iconUrl) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPostDetail.class);
		intent.putExtra("_id", postId);
		intent.putExtra("_iconUrl", iconUrl);
		// The url is built from the post id, so the same id both names the post and locates its
		// page.
		intent.putExtra("_url", BlockTypeMapper.UrlEncoder.getPostDetailUrl(postId));
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.set_anim_nochange);
	}

	static void showTip(ActPostDetail detail) {
		// Shows the fixed tip string resource as a toast.
		detail.showToast(R.string.topic_detail_toast_tip);
	}

	private String getPostId() {
		return getIntent().getStringExtra("_id");
	}

	private String getIconUrl() {
		return getIntent().getStringExtra("_iconUrl");
	}

	private View backButton;
	private View moreButton;
	private View replyButton;
	private View favoriteButton;
	/**
	 * Created in initViews; onClick and onKeyDown both use it, so neither must run before
	 * initViews.
	 */
	private PostDetailPresenter presenter;

	@Override
	protected final int getWebViewId() {
		return R.id.topic_detail_web;
	}

	@Override
	protected final View createContentView() {
		View panel, title;
		panel = getLayoutInflater().inflate(R.layout.topic_detail_main, null);

		title = panel.findViewById(R.id.topic_detail_web_title);
		title.findViewById(R.id.title_back_btn).setVisibility(
				View.VISIBLE);
		title.findViewById(R.id.title_center_text).setVisibility(View.GONE);

		ImageView iconView = (ImageView) title
				.findViewById(R.id.topic_detail_web_content_icon);
		iconView.setVisibility(View.VISIBLE);
		final ImageLoader loader = MyApplication.instance.getImageLoader();
		// A cached icon is set directly and the icon's tag is cleared. Otherwise the title view is
		// tagged with the url and the loader fills in the icon.
		if (loader.hasCache(getIconUrl())) {
			iconView.setTag(null);
			iconView.setImageBitmap(loader.getBitmap(getIconUrl(), false, -1));
		} else {
			title.setTag(getIconUrl());
			loader.displayImage(getIconUrl(), iconView, false, -1);
		}
		((ImageView) title.findViewById(R.id.topic_detail_action_one_img))
				.setImageResource(R.drawable.topic_btn_menu_sel);
		title.findViewById(R.id.topic_detail_action_one).setVisibility(View.VISIBLE);
		((ImageView) title.findViewById(R.id.topic_detail_action_two_img))
				.setImageResource(R.drawable.topic_btn_collect_sel);
		title.findViewById(R.id.topic_detail_action_two).setVisibility(
				View.VISIBLE);
		((ImageView) title.findViewById(R.id.topic_detail_action_three_img))
				.setImageResource(R.drawable.topic_btn_reply_sel);
		title.findViewById(R.id.topic_detail_action_three).setVisibility(View.VISIBLE);
		return panel;
	}

	@Override
	public final void onContentUpdated(String title) {
		post(new ContentUpdateTask(this, title));
	}

	@Override
	protected final void initViews() {
		// Built before any button gets its listener, so the presenter already exists when the
		// first click arrives.
		presenter = new PostDetailPresenter(this, this);
		backButton = findViewById(R.id.title_back_btn);
		backButton.setOnClickListener(this);
		moreButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.topic_detail_action_one);
		moreButton.setOnClickListener(this);
		favoriteButton = findViewById(R.id.topic_detail_web_title)
				.findViewById(R.id.topic_detail_action_two);
		favoriteButton.setOnClickListener(this);
		replyButton = findViewById(R.id.topic_detail_web_title).findViewById(
				R.id.topic_detail_action_three);
		replyButton.setOnClickListener(this);
	}

	@Override
	public final void onLoginNeeded() {
		post(new LoginNeededTask(this));
	}

	@Override
	public final void onReplyAdded(String replyId) {
		// The progress indicator is hidden at once, before the queued reply task runs.
		hideProgress();
		post(new ReplyAddedTask(this, replyId));
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The two extras are checked separately, so one result can trigger both scripts.
		if (resultCode == RESULT_OK) {
			String replyId = data.getStringExtra("_replyId");
			if (replyId != null) {
				WebView webView = (WebView) findViewById(R.id.topic_detail_web);
				String postId = getPostId();
				LDUserInfo userInfo = LDUserInfo.getInstance();
				// With no user instance, the template is sent with its placeholders unfilled. For
				// example, topic 7, reply 9, uuid 3 and ssid ab give
				// javascript:window.callBack.replayTopic(7,9,3,"ab"), with only ssid in quotes.
				webView.loadUrl(userInfo != null
						? "javascript:window.callBack.replayTopic({tid},{rid},{uuid},{ssid})"
								.replace("{tid}", postId)
								.replace("{rid}", replyId)
								.replace("{uuid}", userInfo.getUuid())
								.replace("{ssid}", "\"" + userInfo.getSsid() + "\"")
						: "javascript:window.callBack.replayTopic({tid},{rid},{uuid},{ssid})");
			}
			String topicId = data.getStringExtra("_postId");
			if (topicId != null) {
				WebView webView = (WebView) findViewById(R.id.topic_detail_web);
				LDUserInfo userInfo = LDUserInfo.getInstance();
				// Unlike the reply script, this one fills in the placeholders only when a
				// logged-in user is present.
				webView.loadUrl(userInfo != null && userInfo.isLogin()
						? "javascript:window.callBack.updateTopicContent({tid},{uuid},{ssid})"
								.replace("{tid}", topicId)
								.replace("{uuid}", userInfo.getUuid())
								.replace("{ssid}", "\"" + userInfo.getSsid() + "\"")
						: "javascript:window.callBack.updateTopicContent({tid},{uuid},{ssid})");
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if (v == backButton) {
			presenter.onBack();
		} else if (v == moreButton) {
			showMoreMenu();
		} else if (v == replyButton) {
			String postId = getPostId();
			// The reply screen is started from the presenter's activity with REORDER_TO_FRONT, so
			// an existing reply screen is brought forward instead of being stacked again.
			Intent intent = new Intent(presenter.activity, ActPostReply.class);
			intent.putExtra("id", postId);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			presenter.activity.startActivityForResult(intent, 0);
			presenter.activity.overridePendingTransition(
					R.anim.slide_in_right, R.anim.set_anim_nochange);
		} else if (v == favoriteButton) {
			String postId = getPostId();
			// Favoriting runs only for a logged-in user, sending the post id with the user's uuid
			// and ssid through a PostOperation. Otherwise the presenter's callback is told that
			// login is needed.
			if (presenter.loginHelper.isLoggedIn()) {
				WebBaseActivity activity = presenter.activity;
				FavoriteCallback favoriteCallback = new FavoriteCallback(presenter);
				LDUserInfo userInfo = LDUserInfo.getInstance();
				String uuid = userInfo.getUuid();
				String ssid = userInfo.getSsid();
				new PostOperation(activity, postId, uuid, ssid, favoriteCallback)
						.execute(new FavoriteListener(presenter));
			} else {
				presenter.callback.onLoginNeeded();
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key and the back button both go to presenter.onBack, and returning true
			// stops the default finish.
			presenter.onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
