/*
 * After boot, when the locker setting is on, starts the lock/unlock service and then opens the
 * lock screen activity, pointing it at the locker resource directory under the app's files
 * directory; with the setting off nothing happens.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.ui.ActLockScreen;

public class BootCompeleteReceiver extends BroadcastReceiver 
{ 
	@Override 
	public void onReceive(Context context, Intent intent) { 
		if(AppSettings.getInstance().isUseLocker())
		{
        	Intent intent_lockservice = new Intent(context, LockAndUnLockScreenService.class);
        	context.startService(intent_lockservice);
        	
            Intent intent2 = new Intent(context, ActLockScreen.class);   
            intent2.putExtra("unlockResFilePath",context.getFilesDir().toString()+"/ldengine/locker/resource");
            // NEW_TASK is required because the activity is started from a receiver context, which
            // has no task of its own.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
            context.startActivity(intent2);
		}
	} 
}
