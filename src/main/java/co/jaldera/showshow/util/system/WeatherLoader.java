/*
 * Starts a weather fetch for the stored location code. The callback hears of the start at once,
 * then either that there is no network or, later, the result through WeatherCallbackListener.
 */
package co.jaldera.showshow.util.system;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.callback.activate.WeatherCallback;
import co.jaldera.showshow.category2.WeatherRequest;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;

public final class WeatherLoader {

	/**
	 * Shared with WeatherCallbackListener, which caches replies in it.
	 */
	final static WeatherPrefs weatherService = new WeatherPrefs(MyApplication.instance.getApplicationContext());

	public static void loadWeather(final WeatherCallback myListener) {
		myListener.OnStartGetWeather();
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			new WeatherRequest(weatherService.getLocode()).build(new WeatherCallbackListener(myListener));
		} else {
			myListener.OnNoInternet();
		}
	}

}
