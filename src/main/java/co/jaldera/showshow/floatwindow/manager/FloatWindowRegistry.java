/*
 * Keeps one shared, lazily created object whose public fields hold the search bar, float menu and
 * weather view, so different classes reach the same views.
 */
package co.jaldera.showshow.floatwindow.manager;

import co.jaldera.showshow.floatwindow.search.SearchBarView;
import co.jaldera.showshow.floatwindow.weather.view.WeatherView;
import co.jaldera.showshow.floatwindow.widget.FloatMenu;

public final class FloatWindowRegistry {

	private static FloatWindowRegistry instance;

	FloatWindowRegistry() {
	}

	/**
	 * Created on the first call. The package-private constructor still lets classes in this
	 * package make separate instances.
	 */
	public static  FloatWindowRegistry getInstance() {
		if (instance == null) {
			instance = new FloatWindowRegistry();
		}
		return instance;
	}

	public SearchBarView searchBar;
	public FloatMenu floatWidget;
	public WeatherView weatherView;
}
