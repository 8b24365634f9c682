/*
 * Caches one city row's header and name TextViews for CityAdapter.
 */
package co.jaldera.showshow.floatwindow.weather.adapter;

import android.widget.TextView;

final class CityViewHolder {
	TextView letterHeader;
	TextView nameView;
}
