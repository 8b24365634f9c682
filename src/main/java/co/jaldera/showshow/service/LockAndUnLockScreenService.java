package co.jaldera.showshow.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import co.jaldera.showshow.receiver.UnLockScreenReceiver;

/**
 * Runs while the lock screen is on: screen on and off can only be received by a receiver
 * registered in code, so it registers UnLockScreenReceiver for them, which brings up
 * ActLockScreen. Sticky, so the system restarts it.
 */
public final class LockAndUnLockScreenService extends Service {

	private UnLockScreenReceiver receiver;

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new UnLockScreenReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
