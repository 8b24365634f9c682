package co.jaldera.showshow.mailbox.share;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import co.jaldera.showshow.unlockscreen.BootCompelete;
import co.jaldera.showshow.wallpapernotification.BootCompletedReceiver;

/**
 * The handler and runnable drive the receiver check that onCreate starts and
 * ensureComponentsEnabled reposts.
 */
public class DefendService extends Service {

	/**
	 * A Handler built without a Looper binds to the constructing thread, which for a Service is
	 * the main thread, so the checks run there.
	 */
	final Handler handler = new Handler();
	final Runnable defendRunnable = new DefendRunnable(this);

	/**
	 * Returns null when the package manager is missing or the lookup throws for any reason, so
	 * every failure counts as unresolvable.
	 */
	final ActivityInfo queryActivityInfo(ComponentName componentName) {
		ActivityInfo info = null;
		PackageManager pm = getPackageManager();
		if (pm != null) {
			try {
				info = pm.getActivityInfo(componentName,
						PackageManager.GET_META_DATA);
			} catch (Exception e) {

			}
		}
		return info;
	}

	// Re-enables the receivers when any of them cannot be resolved, then checks again after 30 seconds.
	static void ensureComponentsEnabled(DefendService service) {
		PackageManager pm = service.getPackageManager();
		if (pm != null) {
			ComponentName mailboxReceiver = new ComponentName(service,
					MailBoxActionReceiver.class);
			ComponentName unlockReceiver = new ComponentName(service,
					BootCompelete.class);
			ComponentName notificationReceiver = new ComponentName(service,
					BootCompletedReceiver.class);
			ActivityInfo mailboxInfo = service.queryActivityInfo(mailboxReceiver);
			ActivityInfo unlockInfo = service.queryActivityInfo(unlockReceiver);
			ActivityInfo notificationInfo = service
					.queryActivityInfo(notificationReceiver);
			// One unresolvable receiver re-enables all three. DONT_KILL_APP keeps the running
			// process alive while the state changes.
			if (mailboxInfo == null || unlockInfo == null
					|| notificationInfo == null) {
				pm.setComponentEnabledSetting(mailboxReceiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				pm.setComponentEnabledSetting(unlockReceiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				pm.setComponentEnabledSetting(notificationReceiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
		}
		// The repost happens whether or not the package manager was available, so a missing
		// manager does not end the cycle.
		service.handler.postDelayed(service.defendRunnable, 30000L);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A zero delay runs the first check on a later handler turn, after onCreate returns.
		handler.postDelayed(defendRunnable, 0);
	}
}
