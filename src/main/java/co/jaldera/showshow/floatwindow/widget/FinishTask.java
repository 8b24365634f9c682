/*
 * Posted when the download completes. It closes the download activity and starts the launch intent
 * of the installed package. Any exception during the launch is caught and ignored.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.Intent;
import android.content.pm.PackageManager;

final class FinishTask implements Runnable {
	FinishTask(ActDownloadSu activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		try {
			owner.finish();
			PackageManager pm = owner.getPackageManager();
			Intent intent = new Intent();
			intent = pm.getLaunchIntentForPackage("co.jaldera.superuser");
			owner.startActivity(intent);
		} catch (Exception e) {
		}
	}
	final ActDownloadSu owner;
}
