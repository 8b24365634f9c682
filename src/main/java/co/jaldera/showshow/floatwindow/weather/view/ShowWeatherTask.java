/*
 * Posted to the weather view's handler to fill its text fields from a loaded WeatherInfo. It then
 * sets state to 1 so the refresh spin can stop.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

final class ShowWeatherTask implements Runnable {
	ShowWeatherTask(WeatherView view, WeatherInfo info) {
		this.owner = view;
		this.info = info;
	}

	@Override
	public final void run() {
		owner.showWeather(info);
		owner.state = 1;
	}

	final WeatherView owner;
	private final WeatherInfo info;
}
