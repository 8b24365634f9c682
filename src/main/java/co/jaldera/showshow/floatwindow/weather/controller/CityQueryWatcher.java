/*
 * Handles each edit of the city search field. The text is URL-encoded, then passed to
 * WeatherPresenter.loadWeather when DeviceInfo reports a network connection. Otherwise the
 * existing list jumps to the section for the query's first letter.
 */
package co.jaldera.showshow.floatwindow.weather.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SectionIndexer;

import co.jaldera.a.c.util.DeviceInfo;

import java.net.URLEncoder;

final class CityQueryWatcher implements TextWatcher {
	
	final ActSelectCity activity;
	
	CityQueryWatcher(ActSelectCity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The one-argument encode uses the platform charset: bei jing becomes bei+jing, and
		// non-ASCII text starts with %, which matches no section letter.
		final String q = URLEncoder.encode(s.toString());

		if (DeviceInfo.getInstance().isNetworkConnected()) {
			activity.weatherController.loadWeather(q);
		} else {

			if (activity.sectionIndexer == null) {
				activity.sectionIndexer = (SectionIndexer) activity.cityList.getAdapter();
				int position = 0;
				
				// Empty text leaves position at 0, so the list is asked to select -1.
				if (q != null && q.length() != 0) {
					for (String sectionLetter : activity.sectionLetters) {
						if (q.substring(0, 1).toUpperCase().equals(sectionLetter)) {
							position = activity.sectionIndexer.getPositionForSection(q.charAt(0));
						}
					}
				}

				activity.sectionIndexer = null;
				activity.cityList.setSelection(position - 1);
			}
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
