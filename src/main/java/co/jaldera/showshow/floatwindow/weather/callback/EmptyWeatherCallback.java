/*
 * Implements WeatherCallback.EMPTY: the loading, error and success notifications are all accepted
 * and ignored.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

final class EmptyWeatherCallback implements WeatherCallback {
	
	@Override
	public final void onLoading() {
		
	}

	@Override
	public final void onError(String error) {
		
	}

	@Override
	public final void onSuccess() {
		
	}

}
