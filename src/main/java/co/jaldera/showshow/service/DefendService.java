/*
 * Service whose only job is to start DefendRunnable on its Handler once it is created; onBind
 * returns null, so it does not support binding. findActivityInfo is the lookup that the runnable
 * uses for each receiver.
 */
package co.jaldera.showshow.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

public class DefendService extends Service {
	final Handler handler=new Handler();
	final Runnable checkRunnable=new DefendRunnable(this);
	
	/**
	 * Returns null when there is no PackageManager or when getActivityInfo throws for a name it
	 * cannot resolve; the caller treats null as a missing registration.
	 */
	final ActivityInfo findActivityInfo(final ComponentName component){
		final PackageManager pm=this.getPackageManager();
		if(pm!=null){
			try{
				return pm.getActivityInfo(component, PackageManager.GET_META_DATA);
			}catch(Exception e){}
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		handler.postDelayed(checkRunnable, 0);
	}
}
