/*
 * When the locker setting is on, starts LockAndUnLockScreenService and opens LDUnlockActivity with
 * the unlocker resource directory under the app's files dir; when it is off, the broadcast is
 * ignored.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;

public class BootCompelete extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(!AppSettings.getInstance().isUseLocker())
			return;
		
		Intent it = new Intent();
		it.setClass(context, LockAndUnLockScreenService.class);
		context.startService(it);
		
		Intent mainAct = new Intent();
		mainAct.setClass(context, LDUnlockActivity.class);
		String unlockResFilePath = context.getFilesDir().toString() + "/ldengine/locker/resource";
		mainAct.putExtra("unlockResFilePath", unlockResFilePath);
		// A receiver's Context is not an Activity, so startActivity needs NEW_TASK here.
		mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainAct.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(mainAct);
	}
}
