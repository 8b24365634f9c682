/*
 * Turns each battery-changed broadcast into a new BatteryInfo snapshot stored in the static
 * MyApplication.batteryInfo, replacing the previous object rather than changing it.
 */
package co.jaldera.showshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.model.BatteryInfo;

final class BatteryReceiver extends BroadcastReceiver {
	final MyApplication app;

	BatteryReceiver(MyApplication application) {
		this.app = application;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other action is ignored; MyApplication registers this receiver with a filter for the
		// battery-changed action only.
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
			BatteryInfo info = new BatteryInfo();
			// A missing extra falls back to the default shown, such as 1 for status and health, 0
			// for the numbers, false for present and null for technology.
			info.status = intent.getIntExtra("status", 1);
			info.health = intent.getIntExtra("health", 1);
			info.present = intent.getBooleanExtra("present", false);
			info.level = intent.getIntExtra("level", 0);
			info.scale = intent.getIntExtra("scale", 0);
			info.iconSmall = intent.getIntExtra("icon-small", 0);
			info.plugged = intent.getIntExtra("plugged", 0);
			info.voltage = intent.getIntExtra("voltage", 0);
			info.temperature = intent.getIntExtra("temperature", 0);
			info.technology = intent.getStringExtra("technology");
			// Stamps the snapshot with the wall-clock time, in milliseconds, at which it was read.
			info.time = System.currentTimeMillis();
			MyApplication.batteryInfo = info;
		}
	}
}
