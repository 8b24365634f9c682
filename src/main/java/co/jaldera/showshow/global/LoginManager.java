/*
 * Silent re-login from stored credentials, plus a gate that sends signed-out users to login.
 * autoLogin runs only in the main process. It uses the static syncing flag to allow one LoginTask
 * at a time. LoginResultHandler clears that flag when the task reports back.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.text.TextUtils;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.social.LoginTask;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import cn.seltavex.framework.callback.ObjectCallback;

public final class LoginManager {
	
	/**
	 * Set by autoLogin. Cleared immediately when no login is needed, or by LoginResultHandler
	 * after the task's result.
	 */
	static boolean syncing = false;
	
	/** 根据本地保存的用户信息，登录远程服务器，并获取最新的信息，更新本地用户 */
	public static void autoLogin(final boolean forceUpdate) {
		if (MyApplication.instance.isMainProcess()) {
			if (!syncing) {
				syncing = true;
				
				// The callback does nothing; the handler exists so the syncing flag gets reset.
				final ObjectCallback listener = ObjectCallback.NO_OP;
				
				final LDUserInfo userInfo = LDUserInfo.getInstance();
				final String uuid = UserPreferences.getInstance().getUuid();
				final String password = UserPreferences.getInstance().getPassword();
				boolean needUpdate = false;
				// Requires a non-empty uuid and password and no login already in progress. It then
				// logs in if forced or not yet logged in.
				if (!userInfo.isLoggingIn() && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(password)) {
					needUpdate = forceUpdate || !userInfo.isLoggedIn();
				}
				
				if (needUpdate) {
					new LoginTask().setCredentials(uuid, password).setListener(new LoginResultHandler(listener)).execute();
				} else {
					// Reset here, so a later call can try again.
					syncing = false;
				}
			}
		}
	}
	
	/** 查看是否已登录，没有登录则显示登录界面 */
	public static boolean checkLoggedIn(Activity owner) {
		// When signed out, opens the platform selection screen and returns false; otherwise
		// returns true and shows nothing.
		if (!LDUserInfo.getInstance().isLoggedIn()) {
			// 没有登录，跳转到登录界面
			ActLoginPlatformSelection.show(owner, false);
			return false;
		} else {
			return true;
		}
	}
	

}
