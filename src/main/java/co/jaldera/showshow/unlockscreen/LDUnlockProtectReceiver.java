/*
 * Restarts LockAndUnLockScreenService on any broadcast it receives, but only while AppSettings
 * reports the feature enabled; otherwise it returns without effect.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.global.AppSettings;

public class LDUnlockProtectReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!AppSettings.get().isEnabled())
			return;
		Intent it = new Intent();
		it.setClass(context, LockAndUnLockScreenService.class);
		context.startService(it); 
	}

}
