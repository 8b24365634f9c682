/*
 * On creation, schedules a repeating alarm whose PendingIntent starts this same service, and
 * exposes a UserInfoSyncTask as its binder. onCreate builds the binder, and Android calls onCreate
 * before onBind, so onBind returns it non-null.
 */
package co.jaldera.showshow.util.usersystem;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 用户信息服务，每分钟由闹钟唤起一次，并通过 Binder 提供用户信息
 */
public final class LDUserInfoService extends Service
{
	private AlarmManager alarmManager = null;
	private PendingIntent alarmIntent = null;
	private UserInfoSyncTask binder;

	@Override
	public final IBinder onBind(final Intent intent)
	{
		return binder;
	}
	
	@Override
	public final void onCreate()
	{
		Intent intent = new Intent(getApplicationContext(), LDUserInfoService.class);
		
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this intent and request code 0
		// before making a new one.
		alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		long triggerTime = System.currentTimeMillis();
		// 900000 ms divided by 15 gives 60000 ms, and because the alarm is inexact the system may
		// batch it.
		long intervalTime = AlarmManager.INTERVAL_FIFTEEN_MINUTES / 15;
		alarmManager.setInexactRepeating(AlarmManager.RTC, triggerTime, intervalTime, alarmIntent);
		super.onCreate();

		binder = new UserInfoSyncTask(this);
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		stopForeground(true);
	}

	@Override
	public final int onStartCommand(final Intent intent, final int flags, final int startId)
	{
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
