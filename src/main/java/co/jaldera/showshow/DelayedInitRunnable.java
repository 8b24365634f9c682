/*
 * Starts an automatic login through LoginManager when the Handler posted by AppServiceConnection
 * runs it.
 */
package co.jaldera.showshow;

import co.jaldera.showshow.global.LoginManager;

final class DelayedInitRunnable implements Runnable {
	final AppServiceConnection connection;

	DelayedInitRunnable(AppServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		LoginManager.autoLogin(false);
	}
}
