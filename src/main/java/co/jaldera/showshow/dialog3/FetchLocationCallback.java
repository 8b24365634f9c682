package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.location.CityLocator;

/**
 * Turns the reply's locode into a city name through CityLocator and shows it on the UI thread.
 * Code and locode must both be present and code must be 1; otherwise loading is cleared and an
 * error is shown.
 */
final class FetchLocationCallback extends HttpCallback {
	final FetchLocationRunnable outer;

	FetchLocationCallback(FetchLocationRunnable paramFetchLocationRunnable) {
		super();
		outer = paramFetchLocationRunnable;
	}

	@Override
	public final void onCallback(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(paramString);
			if ((localJSONObject.has("code")) && (localJSONObject.has("locode"))) {
				if (localJSONObject.getInt("code") == 1) {
					String locode = localJSONObject.getString("locode");
					String location = CityLocator.getInstance(outer.outer.activity).findCityName(locode);
					outer.outer.activity.runOnUiThread(new SetLocationRunnable(this, location));
				} else {
					PersonalInfoDialog.clearLoading(outer.outer);
					outer.outer.showMessage(R.string.profile_location_error_default);
				}
			} else {
				PersonalInfoDialog.clearLoading(outer.outer);
					outer.outer.showMessage(R.string.profile_location_error_default);
			}
	} catch (JSONException localJSONException) {
	PersonalInfoDialog.clearLoading(outer.outer);
	outer.outer.showMessage(R.string.profile_location_error_default);
	localJSONException.printStackTrace();
	}

	}

	@Override
	public final void onFail() {
		PersonalInfoDialog.clearLoading(outer.outer);
		outer.outer.showMessage(R.string.profile_location_error_default);
	}
}
