/*
 * Installs a lock-screen package and then shows it. The zip at path is unpacked under
 * ldengine/locker in the app's files dir, the lock service is started, and ActLockScreen opens on
 * the unpacked resource folder. The optional callback brackets this work, and endActivate fires
 * once startActivity returns, not when the screen appears.
 */
package co.jaldera.showshow.util.system;

import android.app.Activity;
import android.content.Intent;

import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.ui.ActLockScreen;

public final class LockScreenStarter {

	static public void startLockScreen(Activity context, String path, final ActivateCallback myListener) {

		if (myListener != null) {
			myListener.startActivate();
		}
		AppSettings.getInstance().setUseLocker(true);
		if (context.getFilesDir() != null) {
			// Clearing the folder first keeps files from an earlier package out of the new one.
			ZipHelper.deleteRecursive(context.getFilesDir().toString() + "/ldengine/locker/");
			ZipHelper.unzip(path, context.getFilesDir().toString() + "/ldengine/locker/");
		}
		context.startService(new Intent(context, LockAndUnLockScreenService.class));
		AppSettings.getInstance().setUseLocker(true);
		Intent intent = new Intent(context, ActLockScreen.class);
		intent.putExtra("unlockResFilePath", context.getFilesDir().toString() + "/ldengine/locker/resource");
		intent.putExtra("updateScene", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		if (myListener != null) {
			myListener.endActivate();
		}
	}

}
