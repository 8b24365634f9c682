/*
 * Reacts only to the loginrenewal broadcast action: it stores the current time as the last renewal
 * time, then sends a renewal request whose callback holds this receiver. onAuthRenewed marks the
 * user as logged in.
 */
package co.jaldera.showshow.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.category2.LoginRenewalRequest;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.util.usersystem.UserPreferences;

/**
 * 处理登录续期广播，记录续期时间并发起续期请求
 */
public class LoginRenewalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action is checked first so getAction().equals cannot throw; other actions are
		// ignored.
		if (intent.getAction() != null
				&& intent.getAction().equals("co.jaldera.showshow.loginrenewal")) {
			// 更新上次更新时间
			AppSettings.getInstance().setLastRenewalTime(
					System.currentTimeMillis());
			LoginRenewalRequest ls = new LoginRenewalRequest();
			ls.build(new LoginRenewalCallback(this));
		}
	}

	/** The server kept the session, so the user stays logged in. */
	final void onAuthRenewed() {
		UserPreferences.getInstance().setLoggedIn(true);
	}
}
