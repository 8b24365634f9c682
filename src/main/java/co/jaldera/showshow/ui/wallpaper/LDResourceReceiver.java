/*
 * Receives ACTION_WITH_DATA broadcasts carrying an archive path; when the path passes isValue, it
 * unpacks the archive into the activity's next cache directory and reloads the engine scene from
 * its "resource/" folder, the same way onEngineInitialized does.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.showshow.util.system.ZipHelper;

class LDResourceReceiver extends BroadcastReceiver{
	final ActFullScreenPreView activity;
	
	LDResourceReceiver(ActFullScreenPreView act){
		super();
		this.activity = act;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ActFullScreenPreView.ACTION_WITH_DATA)) {
			String path = intent.getStringExtra(ActFullScreenPreView.RES_PATH);
			if (activity.isValue(path)) {
				String to = activity.getNextDir();
				ZipHelper.unzip(path, to);
				NativeCallbackCenter.onReloadSceneByResDir(to + "resource/", true, activity);
			}
		}
	}

}
