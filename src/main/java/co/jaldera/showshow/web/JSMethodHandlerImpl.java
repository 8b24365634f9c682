/*
 * Bridges WebView JavaScript to the hosting WebActivity, which every intent, result and dialog
 * goes through. Each @JavascriptInterface method maps a page call to an Android action. Depending
 * on the call, it finishes the page with a result, opens a URI with ACTION_VIEW, launches the
 * post, appreciation or user screens, or shows a love or hate dialog whose listener gets a
 * reference back to this handler. Package-private helpers parse JSON replies keyed on "code", post
 * a comment-bar update through the caller, and rate the app on a new thread. JavaScript calls
 * arrive on the WebView's own background thread, not the UI thread.
 */
package co.jaldera.showshow.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import cn.seltavex.framework.device.DeviceInfo;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.ActAppreciate;
import co.jaldera.showshow.userSystem.ActUserInfo;
import co.jaldera.showshow.view.ActionDialog;
import co.jaldera.showshow.web.block.post.ActPostDetail;
import co.jaldera.showshow.web.block.post.ActPostEdit;

import org.json.JSONException;
import org.json.JSONObject;

final class JSMethodHandlerImpl implements IJSMethodHandler {

	/**
	 * The hosting activity, held for this handler's whole lifetime.
	 */
	final WebActivity _caller;

	// ============================================================

	JSMethodHandlerImpl(WebActivity caller) {
		_caller = caller;
	}

	// ============================================================

	private Dialog createHatePostDialog(String topicId) {

		// A single-action dialog whose button is handled by HatePostActionListener, which receives
		// this handler, the topic id and the dialog itself.
		ActionDialog dialog = new ActionDialog(_caller);
		dialog.useSingleAction();
		dialog.setHeader("");
		dialog.setContent("");
		dialog.setActionText("查看反对的人");

		dialog.setOnActionListener(new HatePostActionListener(this, topicId, dialog));

		return dialog;
	}

	private Dialog createLovePostDialog(String topicId) {

		ActionDialog dialog = new ActionDialog(_caller);
		dialog.useSingleAction();
		dialog.setHeader("");
		dialog.setContent("");
		dialog.setActionText("查看喜欢的人");

		dialog.setOnActionListener(new LovePostActionListener(this, topicId, dialog));

		return dialog;
	}

	// ============================================================

	final boolean isDataValid(String data) {
		// True only when data is non-null and parses as a JSON object containing a "code" key. For
		// example, {"code":0} is valid, while [] fails to parse, is logged, and returns false.
		boolean valid = false;

		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				if (json.has("code")) {
					valid = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return valid;
	}

	final boolean isSubmitBefore(String data) {
		// True only when "code" equals -5. A missing key, a non-integer value or unparseable text
		// all return false without logging.
		boolean exists = false;
		try {
			JSONObject json = new JSONObject(data);
			int code = json.getInt("code");
			if(code == -5){
				exists = true;
			}
		} catch (JSONException e) {
		}
		return exists;
	}

	// ============================================================

	final void notifyUpdateCommentBarState(String data) {
		// UpdateCommentBarTask runs wherever _caller.post schedules it.
		_caller.post(new UpdateCommentBarTask(this, data));
	}

	final void rateTheApp(String appId, String title, int score) {
		DeviceInfo info = DeviceInfo.getInstance(_caller);
		// When the network is unavailable, nothing happens and no feedback is given; otherwise
		// each call starts a new thread.
		if (info.isNetworkAvailable()) {
			new Thread(new RateAppTask(this, appId, score))
					.start();
		}
	}

	// ============================================================

	@Override
	@JavascriptInterface
	public final void closePage(String data) {
		Intent intent = new Intent();
		// The result is set before finish so that it reaches the starting activity.
		// overridePendingTransition, called right after finish, replaces the exit animation.
		intent.putExtra("_webData", data);
		_caller.setResult(Activity.RESULT_OK, intent);
		_caller.finish();
		_caller.overridePendingTransition(R.anim.none, R.anim.httpredirect_bottom_hide);
	}

	@Override
	@JavascriptInterface
	public final void downloadAttach(String packetName, String url,
			String filename, String datasize, String md5, String icon,
			String info) {
		// Arguments bind by position, so the page's second argument is the one parsed as the URI.
		// Failures to start an activity, such as no app handling the URI, are swallowed.
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(url));
			intent.setAction("android.intent.action.VIEW");
			_caller.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	@JavascriptInterface
	public final void downloadRes(int rsType, String packetId, String packetName) {
		try {
			Intent intent = new Intent();
			// The third argument, packetName, is what gets parsed as the URI to view.
			intent.setData(Uri.parse(packetName));
			intent.setAction("android.intent.action.VIEW");
			_caller.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	@JavascriptInterface
	public final void editTopicInfo(String data) {
		try {
			ActPostEdit.start(_caller, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public final void rateTopic(String topicId, String rate) {
		// "1" opens the love dialog and "2" the hate dialog, with case ignored; any other value
		// does nothing.
		if (rate.equalsIgnoreCase("1")) {
			createLovePostDialog(topicId).show();
		} else if (rate.equalsIgnoreCase("2")) {
			createHatePostDialog(topicId).show();
		}
	}

	@Override
	@JavascriptInterface
	public final void showLoveHate(String topicId, String type) {
		// The type string is passed through unchanged.
		ActAppreciate.launch(_caller, topicId, type);
	}

	@Override
	@JavascriptInterface
	public final void showTopicInfo(String topicId, String title) {
		ActPostDetail.start(_caller, topicId, title);
	}

	@Override
	@JavascriptInterface
	public final void showUserInfo(String uid) {
		ActUserInfo.start(_caller, uid);
	}

}
