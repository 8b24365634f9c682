/*
 * Implements WeatherUpdateListener.EMPTY: the start, loaded, failure and finish events are all
 * dropped, including the WeatherInfo passed to onWeatherLoaded.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

final class EmptyWeatherUpdateListener implements WeatherUpdateListener {

	@Override
	public final void onStart() {}

	@Override
	public final void onWeatherLoaded(WeatherInfo weather) {}

	@Override
	public final void onFailure() {}

	@Override
	public final void onFinish() {}

}
