package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

/**
 * Code 1 reports the saved date, -10 a server error, -11 the detect error; any other code, a
 * missing code, bad JSON or a failed request shows the save error.
 */
final class BirthdaySubmitCallback extends HttpCallback {

	final BirthdaySubmitRunnable outer;

	BirthdaySubmitCallback(BirthdaySubmitRunnable paramBirthdaySubmitRunnable) {
		super();
		outer = paramBirthdaySubmitRunnable;
	}

	@Override
	public final void onCallback(String paramString) {
		try {
			JSONObject localJSONObject = new JSONObject(QuoteEscaper.escapeQuotes(paramString));
			if (localJSONObject.has("code")) {
				int i = localJSONObject.getInt("code");
				if (i == -10) {
					BirthdayPickerDialog.showServerError(outer.outer.outer);
					return;
				} else if (i == -11) {
					BirthdayPickerDialog.showNetError(outer.outer.outer);
				} else if (i == 1) {
					BirthdayPickerDialog.showSavedDate(outer.outer.outer, outer.outer.outer.dateString);
				} else {

				BirthdayPickerDialog.showSaveError(outer.outer.outer);
				}
			} else { 
			BirthdayPickerDialog.showSaveError(outer.outer.outer);
			}
		} catch (JSONException localJSONException) {
		BirthdayPickerDialog.showSaveError(outer.outer.outer);
			localJSONException.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		BirthdayPickerDialog.showSaveError(outer.outer.outer);
	}
}
