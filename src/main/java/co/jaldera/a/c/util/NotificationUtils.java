/*
 * Posts and cancels status-bar notifications through NotificationManager using
 * ContextHolder.appContext, which must be set first. showNotification and the older-platform
 * branch of showProgressNotification both end in showNotificationFull. Posting again with the same
 * id replaces the shown notification. The same id is also the request code of the fallback
 * PendingIntent.
 */
package co.jaldera.a.c.util;

import co.jaldera.showshow.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Notification工具类
 */
public final class NotificationUtils {

	public static void showNotification(int id, CharSequence cs, CharSequence ct, PendingIntent pi) {
		// cs serves as both ticker and title, and ct becomes the body text.
		showNotificationFull(id, cs, cs, ct, pi, false);
	}

	public static void cancelNotification(int id) {
		NotificationManager nm = (NotificationManager) ContextHolder.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}

	public static void showNotificationFull(int id, CharSequence cs, CharSequence ct, CharSequence cc, PendingIntent p, boolean sound) {
		NotificationCompat.Builder b = new NotificationCompat.Builder(ContextHolder.appContext);
		b.setTicker(cs);
		b.setContentTitle(ct);
		// 通知小图标的资源 id
		b.setSmallIcon(R.drawable.ic_launcher);
		b.setAutoCancel(true);
		// The sound flag turns on only the default vibration.
		if (sound) {
			b.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		if (cc != null) {
			b.setContentText(cc);
		}
		if (p != null) {
			b.setContentIntent(p);
		} else {
			// With no PendingIntent given, an empty broadcast keyed by id is attached;
			// FLAG_UPDATE_CURRENT reuses the existing one for that id.
			b.setContentIntent(PendingIntent.getBroadcast(ContextHolder.appContext, id, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		NotificationManager nm = (NotificationManager) ContextHolder.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, b.build());
	}

	public static void showProgressNotification(int id, CharSequence cs, CharSequence ct, int progress, PendingIntent pi) {
		boolean lowVersion = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		if (!lowVersion) {
			NotificationManager nm = (NotificationManager) ContextHolder.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder b = new NotificationCompat.Builder(ContextHolder.appContext);
			b.setTicker(cs);
			b.setSmallIcon(R.drawable.ic_launcher);
			b.setContentTitle(cs);
			b.setContentText(ct);
			// The bar is determinate with a maximum of 100, so progress is a percentage such as
			// getPercent returns.
			b.setProgress(100, progress, false);
			// The id is passed as the when time in milliseconds, so it stays the same across
			// updates of one notification.
			b.setWhen(id);
			if (pi != null) {
				b.setContentIntent(pi);
			} else {
				b.setContentIntent(PendingIntent.getBroadcast(ContextHolder.appContext, id, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
			}
			nm.notify(id, b.build());
		} else {
			// Before Ice Cream Sandwich a plain notification without a bar is shown, and ct
			// becomes its body.
			showNotification(id, cs, ct, pi);
		}
	}

}
