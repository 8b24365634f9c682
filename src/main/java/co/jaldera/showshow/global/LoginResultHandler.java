/*
 * Login listener that passes the result to the wrapped callback and then clears
 * LoginManager.syncing, so the next autoLogin call can start a new task.
 */
package co.jaldera.showshow.global;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.social.LoginListener;

final class LoginResultHandler implements LoginListener {
	private final ObjectCallback callback;
	
	LoginResultHandler(ObjectCallback callback) {
		this.callback = callback;
	}	
	
	@Override
	public final void onLoginResult(boolean isSuccess, String resultOrUuid) {
		// The callback runs before the flag is cleared.
		callback.onReceiveResult(isSuccess, resultOrUuid);
		LoginManager.syncing = false;
	}

}
