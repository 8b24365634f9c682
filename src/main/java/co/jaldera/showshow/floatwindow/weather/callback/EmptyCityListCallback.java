/*
 * Implements CityListCallback.EMPTY: every hook ignores its arguments, so holding it triggers
 * nothing when loads start, finish or deliver cities.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

import java.util.List;

final class EmptyCityListCallback implements CityListCallback {

	@Override
	public final void onCitiesLoaded(List cities, String query) {
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoadFinish() {
	}

}
