package co.jaldera.showshow.mailbox.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.seltavex.framework.network.NetworkState;
import cn.seltavex.framework.task.BaseTask;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.MailNotifier;
import co.jaldera.showshow.request.MessageCheckTask;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;

/**
 * Routes app broadcasts and system broadcasts to message checks, or to starting and stopping
 * MailboxManager2. Actions are compared case-insensitively.
 */
public final class MailBoxActionReceiver extends BroadcastReceiver {

	private void checkMessages(Context context) {
		// Reloads settings first so the last message time read below comes from the latest stored
		// values.
		AppSettings.getInstance().reload();
		LDUserInfo userInfo = LDUserInfo.getInstance();
		// A missing user or a guest gets no check, and the unread flag stays as it is.
		if (userInfo == null || userInfo.isGuest()) {
			return;
		}
		// A logged-out user gets the unread flag cleared instead of a network check.
		if (!userInfo.isLogin()) {
			MailNotifier.setUnreadFlag(context, false);
		} else {
			String token = userInfo.getToken();
			
			// The last message time is stored per token, and the result callback receives that
			// same token.
			long maxTime = AppSettings.getInstance().getLastMessageTime(token);
			CheckCallback callback = new CheckCallback(this, context);
			BaseTask t = null;
			
			if(context != null && context.getApplicationContext() != null){
				LDUserInfo u = LDUserInfo.getInstance();
				String token2 = u.getToken();
				String deviceID = u.getDeviceId();
				t = new MessageCheckTask(context, token2, deviceID, maxTime, callback);
			}
			
			t.execute(new CheckResultCallback(this, context, token));
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast with a null intent or a null action is ignored.
		boolean visible = (intent != null && intent.getAction() != null);
		if (visible) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase("co.jaldera.showshow.ACTION.CHECK_MESSAGE")) {
				checkMessages(context);
			} else if (action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
				MailboxManager2.getInstance(context).start();
			} else if (action
					.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// A connectivity change starts polling only when connected and stops it otherwise.
				if (NetworkState.getInstance(context).isConnected()) {
					MailboxManager2.getInstance(context).start();
				} else {
					MailboxManager2.getInstance(context).stop();
				}
			} else if (action.equalsIgnoreCase("co.jaldera.showshow.userLoginSuccess")){
				checkMessages(context);
				MailboxManager2.getInstance(context).start();
			} else if (action.equalsIgnoreCase("co.jaldera.showshow.userLogoutSuccess")){
				MailboxManager2.getInstance(context).stop();
			} else if (action.equalsIgnoreCase("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE")) {
				MailboxManager2.getInstance(context).unreadNotifier.update(false);
			}
		}
	}
}
