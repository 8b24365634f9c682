/*
 * Declares the listener for city searches: start and finish hooks, plus one that receives the city
 * list together with its query.
 */
package co.jaldera.showshow.floatwindow.weather.callback;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface CityListCallback extends Releasable {
	
	/**
	 * Shared instance that ignores every event, for places that need a listener but no reaction.
	 */
	public static final CityListCallback EMPTY= new EmptyCityListCallback();
	
	public void onLoadStart();
	
	public void onLoadFinish();
	
	public void onCitiesLoaded(List cities, String query);
	
}
