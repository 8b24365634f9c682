package co.jaldera.showshow.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the splash screen as it hands over and stopped when it closes, so that the process
 * of the wallpaper preview is up before the first preview is opened; it does no work itself.
 */
public final class PreviewSharedPreferService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
