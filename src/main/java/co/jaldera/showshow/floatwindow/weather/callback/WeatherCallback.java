/*
 * Reports how a weather task goes: loading, an error with a message, or success; EMPTY is a shared
 * instance that ignores all three.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

import co.jaldera.a.task.TaskMarker;

public interface WeatherCallback extends TaskMarker 
{

	public static final WeatherCallback EMPTY = new EmptyWeatherCallback();
	
	public void onLoading();
	
	public void onError(String error);
	
	public void onSuccess();
	
}
