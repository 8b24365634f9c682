/*
 * Restarts the lock/unlock service whenever the locker setting is enabled, for any broadcast this
 * receiver gets, whatever its action.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;

public class LDUnlockProtectReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(AppSettings.getInstance().isUseLocker())
		{
			Intent intent_lockservice = new Intent(context, LockAndUnLockScreenService.class);
        	context.startService(intent_lockservice);
		}
	}
}
