/*
 * Shows one forum post in a WebView and lets the user go back, reload it, share it or reply to it
 * from the title bar. The static show method packs the post id, block icon URL and topic page URL
 * into the Intent, and the private getters read them back for every action. Replying opens
 * ActPostReply for a result; when that result returns OK, onActivityResult injects JavaScript into
 * the page to report a new reply or an edited post. Sharing runs SharePostTask and reacts on its
 * delegate callbacks.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.social.SharePostDelegate;
import co.jaldera.showshow.social.SharePostTask;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.wxapi.WXEntryActivity;

public final class ActPostDetail extends SimpleForumActivity implements View.OnClickListener {
	/**
	 * The id and icon URL keys are written only by show; the two public keys are read from the
	 * result Intent in onActivityResult.
	 */
	private static final String EXTRA_ICON_URL = "_iconUrl";
	private static final String EXTRA_ID = "_id";
	public static final String EXTRA_REPLY_ID = "_replyId";
	public static final String EXTRA_POST_ID = "_postId";
	
	private View _backBtn;
	private ImageView _replyBtn;
	private ImageView _shareBtn;
	private ImageView _refreshBtn;
	
	/**
	 * Builds a javascript: URL that calls the page's updateTopicContent; e.g. id 123, uuid 9, ssid
	 * ab gives updateTopicContent(123,9,"ab").
	 */
	private String generateNotifyEditPostFunction(String id){
		LDUserInfo user = LDUserInfo.getInstance();
		String funStr = "javascript:window.callBack.updateTopicContent({tid},{uuid},{ssid})";
		// tid and uuid are inserted bare, so they must already be valid JavaScript literals; only
		// ssid is wrapped in double quotes to make it a string.
		if(user != null && user.isLoggedIn()){
			return funStr
				.replace("{tid}", id)
				.replace("{uuid}", user.getUuid())
				.replace("{ssid}", '"' +  user.getSsid() + '"');
		}
		else{
			// Without a logged-in user the template comes back with its {tid}, {uuid} and {ssid}
			// placeholders left in place.
			return funStr;
		}
	}
	
	/**
	 * Same scheme as the edit call, with the parent post id as tid and the reply floor id as rid;
	 * placeholders are filled whenever a user instance exists.
	 */
	private String generateNotifyReplyPostFunction(String topicId,String id){
		LDUserInfo user = LDUserInfo.getInstance();
		String funStr = "javascript:window.callBack.replayTopic({tid},{rid},{uuid},{ssid})";
		if(user != null){
			return funStr
				.replace("{tid}", topicId)
				.replace("{rid}", id)
				.replace("{uuid}", user.getUuid())
				.replace("{ssid}", '"' +  user.getSsid() + '"');
		}
		else{
			return funStr;
		}
	}
	
	/**
	 * 通知页面帖子已被编辑，并刷新页面
	 * @param postId 被编辑的帖子ID
	 */
	private void notifyEditPost(String postId){ 
		((WebView) findViewById(getWebViewId())).loadUrl(generateNotifyEditPostFunction(postId));
		// The JavaScript call is queued on the WebView before refreshPage reloads it.
		refreshPage();
	}
	
	/**
	 * 回复的帖子
	 * @param id 回复子楼层ID
	 */
	private void notifyReplyPost(String id){//id是回复子楼层的参数，其父楼层参数必为当前的post id
		((WebView) findViewById(getWebViewId())).loadUrl(generateNotifyReplyPostFunction(getPostId(),id));
	}
	
	/**
	 * Returns null if the Activity was not started through show.
	 */
	private String getPostId() {
		return getIntent().getStringExtra(EXTRA_ID);
	}

	/**
	 * 转到帖子回复页面
	 * @param postId 帖子ID
	 */
	private void replyPost(String postId) {
		Intent intent = new Intent(this, ActPostReply.class);
		intent.putExtra("id", postId);
		// REORDER_TO_FRONT brings an existing reply screen forward instead of stacking a new one;
		// request code 0 is not checked in onActivityResult.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}
	
	/**
	 * 分享当前帖子
	 * @param id 帖子ID
	 */
	private void sharePost(final String id) {
		// The task result arrives through the delegate; each callback hands its UI work to post
		// rather than touching views directly.
		execute(new SharePostTask(id).setListener(new SharePostDelegate(){
			@Override public void onFailSharePost() {
				// 分享失败
				post(new Runnable(){@Override public void run() {
					MessageDialog dialog = new MessageDialog(ActPostDetail.this, false);
					dialog.setDialogContent("分享失败!");
					dialog.show();
				}});
			}
			@Override public void onSuccessSharePost(String summary, final String title) {
				// 分享成功，使用标题分享
				post(new Runnable(){@Override public void run() {
					// The post id must be a decimal integer string here, otherwise parseInt throws
					// NumberFormatException.
					MyApplication.initCount = Integer.parseInt(id);
					WXEntryActivity.share(ActPostDetail.this, title, null, null, null, 4, "");
				}});
				
			}
			public void onNoLogin(final String action) {
				// 对分享这个功能用户尚未登陆
				onDoneAsycOpertaion();
				post(new Runnable(){@Override public void run() {
					// Only the "collect" action (case ignored) shows a toast; any other action
					// just ends the pending operation.
					if (action.equalsIgnoreCase("collect")) {
						showToast(R.string.succ_cllect_err_no_login);
					}
				}});
			}
		}));
	}
	
	@Override protected final int getWebViewId() {return R.id.post_info;}
	@Override protected final void onViewCreated(Bundle savedInstanceState) {}
	/**
	 * The title bar is wired while building the root view, so onViewCreated has nothing left to
	 * do.
	 */
	@Override protected final View onCreateRootView(Bundle savedInstanceState){
		View view = View.inflate(this, R.layout.w_act_fmt_fmt2_act, null);
		initTitlebar(view);
		return view;
	}
	
	/**
	 * The layout's title-bar slots tbr_2, tbr_4 and tbr_8 become refresh, share and reply; all
	 * four buttons share this Activity as click listener.
	 */
	private void initTitlebar(View titlebar) {
		_backBtn = titlebar.findViewById(R.id.titlebar_backBtn);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
		loadTitlebarIcon(titlebar);
		_refreshBtn = (ImageView) titlebar.findViewById(R.id.titlebar_tbr_2);
		_refreshBtn.setImageResource(R.drawable.b_act_icon_fish_b);
		_refreshBtn.setVisibility(View.VISIBLE);
		_refreshBtn.setOnClickListener(this);
		_shareBtn = (ImageView) titlebar.findViewById(R.id.titlebar_tbr_4);
		_shareBtn.setImageResource(R.drawable.b_act_icon_share_inv);
		_shareBtn.setVisibility(View.VISIBLE);
		_shareBtn.setOnClickListener(this);
		_replyBtn = (ImageView) titlebar.findViewById(R.id.titlebar_tbr_8);
		_replyBtn.setImageResource(R.drawable.b_act_icon_reply_inv);
		_replyBtn.setVisibility(View.VISIBLE);
		_replyBtn.setOnClickListener(this);
	}

	private void loadTitlebarIcon(View titlebar) {
		ImageView imageView = (ImageView) titlebar.findViewById(R.id.act_base_sfm_icon);
		imageView.setVisibility(View.VISIBLE);
		displayImage(getBlockIconUrl(), imageView);
	}
	
	/**
	 * Back is always consumed and routed to goBack instead of closing the Activity directly.
	 */
	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Buttons are matched by reference against the fields set in initTitlebar.
	 */
	@Override public final void onClick(View v) {
		if (v == _backBtn) {
			goBack();
		} else if (v == _refreshBtn) {
			refreshPage();
		} else if (v == _replyBtn) {
			replyPost(getPostId());
		} else if (v == _shareBtn) {
			sharePost(getPostId());
		}
	}

	/**
	 * 从回复页面或者编辑页面返回后进行通知.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result can carry a reply id, a post id, or both; a reply is reported first, then an
		// edit, which also reloads the page.
		if (resultCode == Activity.RESULT_OK) {
			String replyId = data.getStringExtra(EXTRA_REPLY_ID);
			if(replyId != null){
				notifyReplyPost(replyId);
			}
			String postId = data.getStringExtra(EXTRA_POST_ID);
			if(postId != null){
				notifyEditPost(postId);
			}
		}
	}
	
	public static void show(Activity activity,final String id,final String iconUrl) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPostDetail.class);
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_ICON_URL, iconUrl);
		// The WebView's page URL is passed under "_url", built from the same id stored under
		// EXTRA_ID.
		intent.putExtra("_url", UrlBuilder.DEFAULT.getTopicUrl(id));
		// Started for a result so that this screen's own result can reach the caller.
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}
	
	private String getBlockIconUrl(){
		return getIntent().getStringExtra(EXTRA_ICON_URL);
	}

}
