/*
 * Handles the weather HTTP reply for WeatherLoader. A successful reply that parses is summarised
 * into shared preferences, cached raw in WeatherLoader's WeatherPrefs and passed to the caller's
 * callback. Every other outcome, including a thrown exception or a network failure, reports the
 * same failure text.
 */
package co.jaldera.showshow.util.system;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;
import co.jaldera.showshow.global.CommonUtils;

final class WeatherCallbackListener extends HttpCallback {

	final private co.jaldera.showshow.callback.activate.WeatherCallback listener;

	WeatherCallbackListener(final co.jaldera.showshow.callback.activate.WeatherCallback myListener) {
		this.listener = myListener;
	}

	@Override
	public void onCallback(String result) {
		try {
			if (CommonUtils.isSuccessResult("code", null, result)) {
				WeatherInfo info=WeatherInfo.parseWeather(result);
				if (info!=null) {
					// For temperature 25° and city Foo, the stored detail is "25° [Foo]".
					String detail = info.temperature + " [" + info.city + "]";
					SharedPreferences.Editor e = MyApplication.instance.getBaseContext().getSharedPreferences("unlockerweather", Context.MODE_PRIVATE).edit();
					e.putString("weatherDetailStr", detail);
					e.commit();
					// The raw reply is saved under the current location code and hot-city list,
					// both read back from the same prefs.
					WeatherLoader.weatherService.saveWeather(WeatherLoader.weatherService.getLocode(), WeatherLoader.weatherService.getHotCityJson(), result);
					listener.OnCompeleteGetWeather(info);
				} else {
					listener.OnFailGetWeather("无数据");
				}
			} else {
				listener.OnFailGetWeather("无数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.OnFailGetWeather("无数据");
		}
	}

	@Override
	public void onFail() {
		listener.OnFailGetWeather("无数据");
	}

}
