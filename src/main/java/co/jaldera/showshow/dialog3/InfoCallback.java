/*
 * The shared reply handler for saves started from PersonalInfoDialog. After quote escaping and
 * parsing, codes -10, -13, -11 and 1 each go to their own UI-thread helper, and code 1 always
 * reports "1990-01-01". Other codes, a missing code, unparseable JSON and failed requests show the
 * save error.
 */
package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

final class InfoCallback extends HttpCallback {
	final PersonalInfoDialog outer;

	InfoCallback(PersonalInfoDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void onCallback(String response) {
		try {
			JSONObject json = new JSONObject(QuoteEscaper.escapeQuotes(response));
			if (json.has("code")) {
				int i = json.getInt("code");
				if (i == -10)
					PersonalInfoDialog.showServerError(outer);
				else if (i == -13)
					PersonalInfoDialog.showSuccessMessage(outer);
				else if (i == -11)
					PersonalInfoDialog.showNetError(outer);
				else if (i == 1)
					PersonalInfoDialog.showResult(outer, "1990-01-01");
				else { PersonalInfoDialog.showSaveError(outer);
				}
			} else
				 PersonalInfoDialog.showSaveError(outer);
		} catch (JSONException e) {
			PersonalInfoDialog.showSaveError(outer);
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		PersonalInfoDialog.showSaveError(outer);
	}
}
