/*
 * Shows the lock screen activity when the screen turns off, and when it turns on while no call is
 * active. After every broadcast it then starts the lock/unlock service. The activity is launched
 * through a PendingIntent built on each call with the locker resource directory as an extra.
 */
package co.jaldera.showshow.receiver;

import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.telephony.TelephonyManager;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.ui.ActLockScreen;

public class UnLockScreenReceiver extends BroadcastReceiver
{
	private PendingIntent getPendingIntent(Context context)
	{
        Intent intent1 = new Intent();
        intent1.setClass(context, ActLockScreen.class);
        
        intent1.putExtra("unlockResFilePath",context.getFilesDir().toString()+"/ldengine/locker/resource");
        
        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and refreshes its
        // extras on every call.
        return PendingIntent.getActivity(context, 0,
        		intent1,PendingIntent.FLAG_UPDATE_CURRENT );  
    }
	
 
	 /**
	  * Acquires a full wake lock that turns the screen on and lasts the given milliseconds; no
	  * reference is kept, so only the timeout releases it.
	  */
	 public void AcquireWakeLock(long time)
	 {
		 PowerManager pManager=(PowerManager)MyApplication.instance.getSystemService(Context.POWER_SERVICE);
		 WakeLock mWakeLock = pManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|
			        PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "");
		 mWakeLock.acquire(time);
	 }
	@Override
	public void onReceive(Context context, Intent intent) {
		
		 if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) 
		 {
			 TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	         int state = tm.getCallState();    
	         // Ringing and off-hook states are skipped so the lock screen does not cover an
	         // incoming or ongoing call.
	         if (state==TelephonyManager.CALL_STATE_IDLE){
	        	 try 
	        	 {
	        		 getPendingIntent(context).send();
	        		 } catch (CanceledException e) 
		        	 {
	        			 e.printStackTrace();
	        		 }
	         }
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) 
        {
        	try {
				getPendingIntent(context).send();
			} catch (CanceledException e) {
				e.printStackTrace();
			}
        }
        // Runs for every action, including ones that launched nothing above.
        Intent intent3 = new Intent(context, LockAndUnLockScreenService.class);
    	context.startService(intent3);
	}
}
