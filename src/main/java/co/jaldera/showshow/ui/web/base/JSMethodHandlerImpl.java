/*
 * Bridges JavaScript calls from a forum page's WebView to native actions on the owning
 * BaseForumActivity. It can close the page with a result, open attachment or resource URLs in a
 * browser, and launch the edit, detail, user and appreciation screens. Rating goes through a
 * two-button dialog whose confirm button calls rateTheApp. rateTheApp sends a RatePostRequest
 * wrapped in the caller's onDoingAsycOperation/onDoneAsycOpertaion pair. On a valid reply it
 * pushes the rating back into the page through window.callBack.rated. Work that touches the
 * WebView is posted to the caller, since JavascriptInterface methods are invoked on a WebView
 * background thread.
 */
package co.jaldera.showshow.ui.web.base;

import co.jaldera.showshow.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.RatePostRequest;
import co.jaldera.showshow.dialog.TwoButtonDialog;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.web.ActPostDetail;
import co.jaldera.showshow.ui.web.ActPostEdit;
import co.jaldera.showshow.view.ButtonClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛JS方法实现
 */
final class JSMethodHandlerImpl implements IJSMethodHandler {

	/**
	 * 调用者
	 */
	final BaseForumActivity _caller;

	/**
	 * 构造方法
	 * 
	 * @param caller
	 *            调用者
	 */
	JSMethodHandlerImpl(BaseForumActivity caller) {
		// Every dialog, request callback and launched screen uses this activity as its context and
		// as the target for progress and result updates.
		_caller = caller;
	}

	/**
	 * 创建反对帖子的对话框
	 * 
	 * @param postId
	 *            帖子ID
	 * @return 对话框
	 */
	private Dialog createHatePostDialog(final String postId) {
		// The left button sends the dislike (rate 2) and the right one opens the list of people
		// who disliked; both then dismiss the dialog.
		final TwoButtonDialog hateDlg = new TwoButtonDialog(_caller);
		hateDlg.resetPending();
		hateDlg.setMessage("反对本贴");
		hateDlg.setLeftButtonText("确定");
		hateDlg.setRightButtonText("查看反对的人");
		hateDlg.setListener(new ButtonClickListener() {

			@Override
			public void onButtonLeft() {
				rateTheApp(postId, "10", 2);
				hateDlg.dismiss();
			}

			@Override
			public void onButtonRight() {
				ActAppreciate.show(_caller, postId, "10",
						"2");
				hateDlg.dismiss();
			}

		});
		return hateDlg;
	}

	/**
	 * 创建喜欢帖子的对话框
	 * 
	 * @param postId
	 *            帖子ID
	 * @return 对话框
	 */
	private Dialog createLovePostDialog(final String postId) {
		// Mirrors the dislike dialog, but with rate 1 for like.
		final TwoButtonDialog loveDlg = new TwoButtonDialog(_caller);
		loveDlg.resetPending();
		loveDlg.setMessage("喜欢本贴");
		loveDlg.setLeftButtonText("确定");
		loveDlg.setRightButtonText("查看喜欢的人");
		loveDlg.setListener(new ButtonClickListener() {

			@Override
			public void onButtonLeft() {
				rateTheApp(postId, "10", 1);
				loveDlg.dismiss();
			}

			@Override
			public void onButtonRight() {
				ActAppreciate.show(_caller, postId, "10",
						"1");
				loveDlg.dismiss();
			}

		});
		return loveDlg;
	}

	/**
	 * 服务端返回数据是否有效
	 * 
	 * @param data
	 *            返回数据
	 * @return 数据是否合法(true表示合法，否则表示数据不合法)
	 */
	final boolean isDataValid(final String data) {
		// A reply is valid only if it parses as a JSON object that has a "code" key, so null or
		// malformed text returns false. For example, {"code":0} is valid and "ok" is not.
		boolean result = false;
		if (data != null) {
			try {
				JSONObject json = new JSONObject(data);
				result = json.has("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 判断是否已经提交过请求
	 * 
	 * @param data
	 *            服务端返回数据
	 * @return true，提交过，false表示未提交
	 */
	final boolean isSubmitBefore(final String data) {
		boolean submitBefore = false;
		try {
			JSONObject json = new JSONObject(data);
			// getInt throws on a missing or non-numeric code; that exception is swallowed and
			// leaves false. For example, {"code":-5} yields true.
			submitBefore = json.getInt("code") == -5;
		} catch (JSONException e) {
		}
		return submitBefore;
	}

	/**
	 * 更新JS页面中的评论状态
	 * 
	 * @param rate
	 *            评分数据 (1或者2，1喜欢 2 不喜欢)
	 */
	final void notifyUpdateCommentBarState(final String rate) {
		// 这里需要切换到MainUI主线程中
		_caller.post(new Runnable() {
			@Override
			public void run() {
				// rate is concatenated unquoted, so the script receives a number literal, e.g.
				// window.callBack.rated(1).
				String js = "javascript:window.callBack.rated(" + rate + ")";
				// The WebView is looked up by id on each run rather than cached, so the caller's
				// current view is used.
				WebView webview = (WebView) _caller
						.findViewById(_caller.getWebViewId());
				webview.loadUrl(js);
			}
		});
	}

	/**
	 * 评分
	 * 
	 * @param postId
	 *            帖子ID
	 * @param stype
	 *            类型(未使用)
	 * @param rate
	 *            评分(1表示喜欢，2表示反对)
	 */
	final void rateTheApp(final String postId, String stype, final int rate) {
		// With no network, nothing is sent and no loading state is shown.
		if (true == DeviceInfo.getInstance().isNetworkConnected()) {
			// Shows the caller's loading state; both callbacks below end it, so it is cleared on
			// failure and on any reply.
			_caller.onDoingAsycOperation();
			// The current time in milliseconds is passed as the request's second argument.
			new RatePostRequest(postId, String.valueOf(System.currentTimeMillis()),
					rate).build(new HttpCallback() {

				@Override
				public void onFail() {
					_caller.onDoneAsycOpertaion();
				}

				@Override
				public void onCallback(String content) {
					if (isDataValid(content) == true) {
						// A code of -5 skips updating the page's comment bar, but the appreciation
						// screen still opens.
						if (isSubmitBefore(content) == false) {
							notifyUpdateCommentBarState(String.valueOf(rate));
						}
						ActAppreciate.show(_caller, postId,
								"10",
								String.valueOf(rate));
					}
					// Runs even when the reply is invalid, so the loading state does not stay on.
					_caller.onDoneAsycOpertaion();
				}
			});
		}
	}

	/**
	 * 关闭页面
	 */
	@Override
	@JavascriptInterface
	public final void closePage(String result) {
		// The page's string goes back to the starting activity under the "_webData" extra, with
		// RESULT_OK.
		Intent result_data = new Intent();
		result_data.putExtra("_webData", result);
		_caller.setResult(Activity.RESULT_OK, result_data);
		_caller.finish();
		// Must follow finish so that the slide animation replaces the default closing transition.
		_caller.overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	/**
	 * 下载附件
	 */
	@Override
	@JavascriptInterface
	public final void downloadAttach(String aId, String aTitle,
			String aDescription, String aUrl, String aSize, String aType,
			String aExt) {
		// Opens aUrl in any app that handles browsable VIEW intents. A malformed URI or a missing
		// handler raises an exception that is dropped, so the page gets no feedback.
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(aUrl));
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			_caller.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	@JavascriptInterface
	public final void downloadRes(int resType, String resId, String resName) {
		// Same browser hand-off as downloadAttach, with resName parsed as the URI.
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(resName));
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			_caller.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	@JavascriptInterface
	public final void editTopicInfo(String postId) {
		try {
			ActPostEdit.show(_caller, postId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 评分
	 */
	@Override
	@JavascriptInterface
	public final void rateTopic(String postId, String rate) {
		// Only "1" and "2" open a dialog (like and dislike); any other value does nothing.
		if (rate.equalsIgnoreCase("1")) {
			createLovePostDialog(postId).show();
		} else if (rate.equalsIgnoreCase("2")) {
			createHatePostDialog(postId).show();
		}
	}

	/**
	 * 查看帖子的喜欢状态
	 */
	@Override
	@JavascriptInterface
	public final void showLoveHate(String postId, String rate) {
		// Opens the appreciation screen directly, without rating, and passes rate through as
		// given.
		ActAppreciate.show(_caller, postId, "10", rate);
	}

	/**
	 * 跳转到帖子详情页
	 */
	@Override
	@JavascriptInterface
	public final void showTopicInfo(String postId, String user) {
		ActPostDetail.show(_caller, postId, user);
	}

	/**
	 * 显示用户信息
	 */
	@Override
	@JavascriptInterface
	public final void showUserInfo(String jsonInString) {
		ActUserInfo.show(_caller, jsonInString);
	}
}
