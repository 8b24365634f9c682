/*
 * Dialog that sends a zan request for a comment as soon as it is built, and reports progress to a
 * ZanCommentListener. The constructor starts a CommentZanRequest, whose ZanCommentCallback later
 * either fills in the layout through RateCommentSetupTask or dismisses the dialog. Both the setup
 * and the dismissal run on the activity's UI thread. dismiss drops the activity, adapter and
 * listener, so code that runs after dismissal must check them for null.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.CommentZanRequest;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.ui.comment.ActRateThisComment;

public final class RateCommentDialog extends Dialog implements View.OnClickListener {
	
	Activity activity;
	/**
	 * closeButton, submitButton and messageView stay null until RateCommentSetupTask sets the
	 * content view.
	 */
	View closeButton;
	View submitButton;
	TextView messageView;
	UserProfile comment;
	BaseAdapter adapter;
	ZanCommentListener listener;
	
	public RateCommentDialog(Activity owner, UserProfile info, BaseAdapter caller, ZanCommentListener listener) {
		super(owner, R.style.ShareDialog);
		this.activity = owner;
		this.comment = info;
		this.adapter = caller;
		this.listener = listener;
		final DeviceInfo infoUtil = DeviceInfo.getInstance();
		// The listener must be non-null, since it is called here directly. Without a network
		// connection no request is sent: the listener gets onNoNet and the dialog is dismissed
		// through the UI thread.
		if (infoUtil.isNetworkConnected()) {
			this.listener.onStartZanComment();
			final CommentZanRequest req = new CommentZanRequest(info.id);
			req.build(new ZanCommentCallback(this));
		} else {
			this.listener.onNoNet();
			dismissSafely();
		}
	}
	
	/**
	 * Posting to the activity's UI thread lets this be called from the HTTP callback. Nothing is
	 * posted when the activity is null or finishing.
	 */
	final void dismissSafely() {
		if (isActivityAlive()) {
			activity.runOnUiThread(new DismissDialogTask(this));
		}
	}
	
	final boolean isActivityAlive() {
		return (activity != null && !activity.isFinishing());
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
		activity = null;
		adapter = null;
		listener = null;
	}
	
	@Override
	public final void onBackPressed() {
		// Back reports code 0 before the dialog closes.
		if (listener != null) listener.onCompleteZanComment(0);
		dismissSafely();
		super.onBackPressed();
	}
	
	@Override
	public final void onClick(View v) {
		// The close and submit buttons both report code 1; only the submit button also opens
		// ActRateThisComment with this comment's id.
		if (listener != null) listener.onCompleteZanComment(1);
		if (v == submitButton && isActivityAlive()) {
			final Intent intent = new Intent(activity, ActRateThisComment.class);
			intent.putExtra("commentid", comment.id);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		}
		dismissSafely();
	}
	
	@Override
	public final void show() {
		// Shows only while the activity is present and not finishing, so show after dismiss does
		// nothing.
		if (isActivityAlive()) {
			super.show();
		}
	}
}
