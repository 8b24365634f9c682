/*
 * Listener for a weather fetch: its start, no network, a WeatherInfo result, or a failure message.
 */
package co.jaldera.showshow.callback.activate;

import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

public interface WeatherCallback {
	void OnStartGetWeather();
	void OnNoInternet();

	void OnCompeleteGetWeather(WeatherInfo weatherInfo);
	void OnFailGetWeather(String message);
}
