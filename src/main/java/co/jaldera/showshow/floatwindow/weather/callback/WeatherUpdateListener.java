/*
 * Receives weather update events: a start, a loaded WeatherInfo, a failure and a finish. It is
 * also Releasable, and EMPTY is a shared instance that ignores every event.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;

public interface WeatherUpdateListener extends Releasable {

	public static final WeatherUpdateListener EMPTY = new EmptyWeatherUpdateListener();
	
	public void onStart();
	
	public void onWeatherLoaded(WeatherInfo weather);
	
	public void onFailure();
	
	public void onFinish();
	
}
