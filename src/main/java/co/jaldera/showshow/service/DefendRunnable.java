/*
 * Periodic check, run on DefendService's handler, that keeps the app's three broadcast receivers
 * enabled. If the lookup for any of them returns null, it enables all three through PackageManager
 * without killing the app. It then posts the service's checkRunnable, which is this same instance,
 * 30 seconds later, so the check repeats.
 */
package co.jaldera.showshow.service;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import co.jaldera.showshow.receiver.BootCompeleteReceiver;
import co.jaldera.showshow.receiver.MailBoxActionReceiver;
import co.jaldera.showshow.wallpapernotification.BootCompletedReceiver;

final class DefendRunnable implements Runnable {
	final DefendService service;
	
	DefendRunnable(DefendService service){
		this.service=service;
	}

	@Override
	public final void run() {
		final PackageManager pm=this.service.getPackageManager();
		if(pm!=null){
			final ComponentName activity0=new ComponentName(this.service, MailBoxActionReceiver.class);
			final ComponentName activity1=new ComponentName(this.service, BootCompeleteReceiver.class);
			final ComponentName activity2=new ComponentName(this.service, BootCompletedReceiver.class);
			final ActivityInfo info0= this.service.findActivityInfo(activity0);
			final ActivityInfo info1= this.service.findActivityInfo(activity1);
			final ActivityInfo info2= this.service.findActivityInfo(activity2);
			// A single missing entry is enough to re-enable all three; DONT_KILL_APP keeps the
			// running process alive during the change.
			if(info0==null||info1==null||info2==null){
				//表示缺少其中一个接收广播的注册信息
				//应当注册这些广播
				pm.setComponentEnabledSetting(activity0, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				pm.setComponentEnabledSetting(activity1, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				pm.setComponentEnabledSetting(activity2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			}
		}
		// Runs even when pm is null, so the 30 * 1000 ms (30 second) cycle continues either way.
		this.service.handler.postDelayed(this.service.checkRunnable, 30*1000);
	}

}
