/*
 * Handles the bind to the user-info service started in MyApplication.onCreate. On connect it wraps
 * the binder as the application's userService, tells the application's ConnectListeners, and posts
 * a DelayedInitRunnable that logs in automatically. On disconnect it sets userService back to
 * null, so code reading that field must handle null at any time.
 */
package co.jaldera.showshow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import co.jaldera.showshow.util.usersystem.UserInfoAidlStub;

import java.util.Random;

final class AppServiceConnection implements ServiceConnection {
	final MyApplication application;

	AppServiceConnection(MyApplication application) {
		this.application = application;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.application.userService = UserInfoAidlStub.asInterface(service);
		this.application.userSystem.notifyConnected();
		// run the delayed login 2 to 6 seconds after connecting
		new Handler().postDelayed(new DelayedInitRunnable(this), (new Random(System.currentTimeMillis()).nextInt(5) + 2) * 1000);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.application.userService = null;
	}
}
