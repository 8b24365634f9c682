/*
 * Broadcast receiver that acts on user-present (screen unlock) broadcasts and ignores every other
 * action. It asks AppSettings whether a live-wallpaper prompt is due. If so, it records the check
 * time, so the 24-hour throttle holds the next prompt back. It then posts a notification whose tap
 * opens a wallpaper screen chosen by platform version.
 */
package co.jaldera.showshow.global;

import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.NotificationUtils;
import co.jaldera.showshow.service.LDWallpaperService;

public class WallpaperCheckReceiver extends BroadcastReceiver {
	
	/** 检查壁纸用，通知栏固定ID
	 * @see NotificationUtils#showNotification(int, String, String, PendingIntent) */
	private final static int NOTIFICATION_ID = "co.jaldera.showshow.NOTIFICATION_ID.WALL_PAPER_SETTING".hashCode();
	
	private static PendingIntent createWallpaperIntent(Context context) {
		Intent intent = new Intent();
		// Any Exception or Error while filling the intent is swallowed; the intent is wrapped as
		// it stands.
		try {
			try {
				DeviceInfo.getInstance();
				// On Jelly Bean (API 16) and later, the change-live-wallpaper screen opens with
				// LDWallpaperService preselected.
				if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
					intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LDWallpaperService.class));
				} else if (Build.USER.contains("lewa")) {
					intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
				} else {
					// Older platforms fall back to the generic live-wallpaper chooser.
					intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				}
				// A new task is required because the intent is started from a notification, not
				// from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} catch (Exception e) { }
		} catch (Error e) { }
		// Request code 0 and flags 0, so the same PendingIntent slot is reused on each prompt.
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}

		if (action.equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
			
			AppPreferences settings = AppSettings.getInstance();
			
			if (settings.shouldCheckWallpaperSetting()) {
				// The time is recorded before the notification is shown, so repeated unlocks
				// within 24 hours don't post it again.
				settings.updateLastCheckWallpaperSettingTime();
				
				PendingIntent pi = createWallpaperIntent(context);
				NotificationUtils.showNotification(NOTIFICATION_ID, 
						"设置动态壁纸", 
						"您当前没有使用动态壁纸，现在设置？", 
						pi);
			}
			
		}
	}
	

}
