/*
 * Reacts to screen on and off broadcasts by launching LDUnlockActivity through a PendingIntent.
 * Every broadcast it receives also starts LockAndUnLockScreenService. Screen-on shows the lock
 * screen only when the phone is idle, with no call ringing or active. Screen-off shows it without
 * that check.
 */
package co.jaldera.showshow.unlockscreen;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import co.jaldera.showshow.MyApplication;

public class UnLockScreenReceiver extends BroadcastReceiver{
	
	private PendingIntent getPendingIntent(Context context){
		Intent mainAct = new Intent();
		mainAct.setClass(context, LDUnlockActivity.class);
		
		String unlockResFilePath = context.getFilesDir().toString() + "/ldengine/locker/resource";
		mainAct.putExtra(LDUnlockerManager.UNLOCKER_RES_PATH, unlockResFilePath);
		mainAct.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// on each call.
		final PendingIntent pi = PendingIntent.getActivity(context, 0, mainAct, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	//唤醒手机
	public void AcquireWakeLock(long release) {
	    // The timed acquire releases itself after release milliseconds. ACQUIRE_CAUSES_WAKEUP
	    // turns the screen on at acquire, and ON_AFTER_RELEASE keeps it on briefly after the lock
	    // ends.
	    PowerManager pm = (PowerManager) MyApplication.app.getSystemService(Context.POWER_SERVICE);
	    PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");      //点亮屏幕
	    wl.acquire(release);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    // A ringing or active call skips the lock screen so it does not cover the call UI.
		    if(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){
		    	PendingIntent pi = getPendingIntent(context);
				try {
					pi.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
		}

        if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
        	PendingIntent pi = getPendingIntent(context);
			try {
				pi.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
        }

		// Runs for every action received, not only screen on and off.
		Intent intent_s = new Intent();
		intent_s.setClass(context, LockAndUnLockScreenService.class);
		context.startService(intent_s); 
	}

}
