/*
 * Installs a search result on ActSelectCity. It wraps the cities in a new CityAdapter, sorts them,
 * and rebinds the SideBar and the click listener. It then scrolls to the section for the keyword's
 * first letter, using the same lookup that CityQueryWatcher uses offline.
 */
package co.jaldera.showshow.floatwindow.weather.controller;

import android.widget.SectionIndexer;

import co.jaldera.showshow.floatwindow.weather.adapter.CityAdapter;
import co.jaldera.showshow.floatwindow.weather.cache.CityComparator;

import java.util.Collections;
import java.util.List;

final class ApplyCityListRunnable implements Runnable {
	
	final ActSelectCity activity;
	private final List cities;
	private final String keyword;

	ApplyCityListRunnable(ActSelectCity activity, List cities, String keyword) {
		this.activity = activity;
		this.cities = cities;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		CityAdapter mCityAdapter = new CityAdapter(activity, cities);
		Collections.sort(cities, new CityComparator());
		activity.cityList.setAdapter(mCityAdapter);
		activity.sideBar.setListView(activity.cityList);
		activity.cityList.setOnItemClickListener(activity);

		// For example, the keyword beijing upper-cases to B, which is in sectionLetters, so
		// position becomes getPositionForSection on the raw character 'b' (int 98) and the list
		// selects position - 1. A keyword starting with a digit leaves position at 0 and selects
		// -1.
		if (activity.sectionIndexer == null) {
			activity.sectionIndexer = (SectionIndexer) activity.cityList.getAdapter();
			int position = 0;
			if (keyword != null && keyword.length() != 0) {
				for (String sectionLetter : activity.sectionLetters) {
					if (keyword.substring(0, 1).toUpperCase()
							.equals(sectionLetter)) {
						position = activity.sectionIndexer.getPositionForSection(keyword.charAt(0));
					}
				}
			}

			// The slot is reset so the next run or the next edit repeats the lookup.
			activity.sectionIndexer = null;
			activity.cityList.setSelection(position - 1);
		}
	}

}
