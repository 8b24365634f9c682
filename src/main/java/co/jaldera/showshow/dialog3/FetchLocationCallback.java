/*
 * Handles the reply to the location lookup started by PersonalInfoDialog. A reply that has both
 * "code" and "locode", with code 1, is mapped to a city name through CityLocator and shown on the
 * UI thread by SetLocationRunnable. Other codes, missing keys, unparseable JSON and failed
 * requests clear the dialog's loading flag and toast the default location error.
 */
package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.location.CityLocator;

final class FetchLocationCallback extends HttpCallback {
	final FetchLocationRunnable outer;

	FetchLocationCallback(FetchLocationRunnable task) {
		super();
		outer = task;
	}

	@Override
	public final void onCallback(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A reply missing either key counts as a failure, even when code is 1.
			if ((json.has("code")) && (json.has("locode"))) {
				if (json.getInt("code") == 1) {
					String locode = json.getString("locode");
					String location = CityLocator.getInstance(outer.outer.activity).findCityName(locode);
					outer.outer.activity.runOnUiThread(new SetLocationRunnable(this, location));
				} else {
					// Clearing the flag lets the primary button open the option picker instead of
					// repeating the locating toast.
					PersonalInfoDialog.clearLoading(outer.outer);
					outer.outer.showMessage(R.string.profile_location_error_default);
				}
			} else {
				PersonalInfoDialog.clearLoading(outer.outer);
					outer.outer.showMessage(R.string.profile_location_error_default);
			}
	} catch (JSONException e) {
	PersonalInfoDialog.clearLoading(outer.outer);
	outer.outer.showMessage(R.string.profile_location_error_default);
	e.printStackTrace();
	}

	}

	@Override
	public final void onFail() {
		PersonalInfoDialog.clearLoading(outer.outer);
		outer.outer.showMessage(R.string.profile_location_error_default);
	}
}
