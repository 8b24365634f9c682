/*
 * Sorts CityItem objects by their initial for a city list: "@" goes before all other initials, "#"
 * goes after them, and any other initials are in plain string order.
 */
package co.jaldera.showshow.floatwindow.weather.cache;

import co.jaldera.showshow.floatwindow.weather.model.CityItem;

import java.util.Comparator;

/**
 * 对城市排序
 * 
 */
public final class CityComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		CityItem city1 = (CityItem) object1;
		CityItem city2 = (CityItem) object2;

		// The first operand is checked before the second, so "@" against "B" gives -1, "B" against
		// "#" gives -1, "#" against "B" gives 1, and "A" against "B" falls through to compareTo.
		return city1.initial.equals("@") || city2.initial.equals("#") ? -1
				: city1.initial.equals("#") || city2.initial.equals("@") ? 1
						: city1.initial.compareTo(city2.initial);
	}
}
