/*
 * Handles the zan request's response for RateCommentDialog, branching on the code field and
 * reporting the result to the dialog's listener.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.comment.ActRateThisComment;

import org.json.JSONException;
import org.json.JSONObject;

final class ZanCommentCallback extends HttpCallback {

	final RateCommentDialog owner;
	
	ZanCommentCallback(RateCommentDialog dlg) {
		owner = dlg;
	}
	
	@Override
	public final void onCallback(String jsonData) {
		try {
			final JSONObject json = new JSONObject(jsonData);
			final int code = json.getInt("code");
			final Activity activity = owner.activity;
			// Code 1 builds the success layout on the UI thread and reports 0. Code -1 opens
			// ActRateThisComment for the comment, reports -1 and dismisses. Code -98 reports
			// onNoLogin and dismisses. Any other code changes nothing and leaves the dialog open.
			if (code == 1) {
				if (owner.isActivityAlive()) {
					activity.runOnUiThread(new RateCommentSetupTask(owner, "已顶成功！"));
				}
				owner.listener.onCompleteZanComment(0); // success
			} else if (code == -1) {
				final Intent intent = new Intent(activity, ActRateThisComment.class);
				intent.putExtra("commentid", owner.comment.id);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				owner.listener.onCompleteZanComment(code);
				owner.dismissSafely();
			} else if (code == -98) {
				owner.listener.onNoLogin();
				owner.dismissSafely();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.onFailZanComment("顶出错,请稍后再试!");
			owner.dismissSafely();
		}
	}
	
	@Override
	public final void onFail() {
		// A network failure reports the text no net and dismisses the dialog.
		owner.listener.onFailZanComment("no net");
		owner.dismissSafely();
	}
}
