/*
 * Plain holder for a context plus the window manager, layout parameters and WeatherView, which are
 * public and assigned by callers. The static instance starts null and is not set here.
 */
package co.jaldera.showshow.floatwindow.manager;

import android.content.Context;
import android.view.WindowManager;

import co.jaldera.showshow.floatwindow.weather.view.WeatherView;

public final class FloatWindowManager {
	public FloatWindowManager(Context context2) {
		this.context = context2;
	}

	public static FloatWindowManager instance = null;
	public WindowManager.LayoutParams layoutParams;
	public WindowManager windowManager;
	public WeatherView weatherView;
	public final Context context;
}
