/*
 * Stores the location code, hot-city JSON and weather detail string together in the private
 * "cityweather" preferences file. Each getter reads its key again on every call, and saveWeather
 * writes all three keys in one commit.
 */
package co.jaldera.showshow.floatwindow.weather.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存地址体和热门城市体
 * 
 */
public final class WeatherPrefs {
	private final Context context;
	/**
	 * These fields hold the last value read and serve as the default for the next read. They start
	 * as null.
	 */
	private String locode = null;
	private String hotCityJson = null;
	private String weatherDetail = null;

	public WeatherPrefs(Context con) {
		this.context = con;
	}

	public final String getWeatherDetail() {
		// The cached field is passed as the default, so a missing key returns this instance's last
		// read value, which is null the first time.
		weatherDetail = context.getSharedPreferences("cityweather", Context.MODE_PRIVATE)
				.getString("weatherDetailStr", weatherDetail);
		return weatherDetail;
	}

	public final void saveWeather(String locode, String hotCityJson,
			String weatherDetailStr) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"cityweather", Context.MODE_PRIVATE).edit();
		editor.putString("locode", locode);
		editor.putString("hotCityJsonStr", hotCityJson);
		editor.putString("weatherDetailStr", weatherDetailStr);
		// commit writes synchronously, so a getter called right after this returns the new values.
		editor.commit();
	}

	public final String getLocode() {
		locode = context.getSharedPreferences("cityweather", Context.MODE_PRIVATE).getString(
				"locode", locode);
		return locode;
	}

	public final String getHotCityJson() {
		hotCityJson = context.getSharedPreferences("cityweather", Context.MODE_PRIVATE).getString(
				"hotCityJsonStr", hotCityJson);
		return hotCityJson;
	}

}
