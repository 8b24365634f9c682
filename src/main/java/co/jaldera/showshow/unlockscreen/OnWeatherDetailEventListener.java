/*
 * Package-private callbacks for a weather fetch: WeatherUtil.updateWeatherDetailData calls start
 * first, then no-internet, failure or completion.
 */
package co.jaldera.showshow.unlockscreen;

import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

interface OnWeatherDetailEventListener {
	
	public void OnStartGetWeather();
	public void OnFailGetWeather(String error);
	public void OnNoInternet();
	public void OnCompeleteGetWeather(WeatherInfo info);

}
