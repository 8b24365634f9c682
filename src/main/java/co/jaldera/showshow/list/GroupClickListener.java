/*
 * Handles a click on a session row by reading the row index from the LinearLayout tag and fetching
 * that session's thread from MailboxSessionAdapter. The thread type picks the action: a user
 * thread starts ActUserInfo with its user id under the "userid" extra, using the adapter's
 * activity, while a system thread does nothing.
 */
package co.jaldera.showshow.list;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class GroupClickListener implements View.OnClickListener {

	final MailboxSessionAdapter owner;

	GroupClickListener(MailboxSessionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		MessageThread thread = null;
		String userid = null;
		if (view instanceof LinearLayout) {
			int index = ((Integer) view.getTag()).intValue();
			thread = owner.getSession(index).getThread();
			switch (thread.getType()) {
			case System:
				break;
			case User:
				userid = ((UserThread) thread).getUserId();
				Intent intent = new Intent();
				intent.putExtra("userid", userid);
				intent.setClass(owner.activity, ActUserInfo.class);
				owner.activity.startActivity(intent);
				break;
			}

		}
	}

}
