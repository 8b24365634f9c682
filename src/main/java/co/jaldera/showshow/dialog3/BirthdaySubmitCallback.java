/*
 * Reads the server's reply to the birthday update and passes it to one of the picker's UI-thread
 * helpers. Code -10 shows the server error, -11 the network error, and 1 success with the saved
 * date string. Any other code, a missing code, unparseable JSON or a failed request shows the save
 * error.
 */
package co.jaldera.showshow.dialog3;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

final class BirthdaySubmitCallback extends HttpCallback {

	/**
	 * The chain outer.outer.outer leads from this task to its listener and then to the dialog.
	 */
	final BirthdaySubmitRunnable outer;

	BirthdaySubmitCallback(BirthdaySubmitRunnable task) {
		super();
		outer = task;
	}

	@Override
	public final void onCallback(String response) {
		try {
			JSONObject json = new JSONObject(QuoteEscaper.escapeQuotes(response));
			if (json.has("code")) {
				int i = json.getInt("code");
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
		} catch (JSONException e) {
		BirthdayPickerDialog.showSaveError(outer.outer.outer);
			e.printStackTrace();
		}
	}

	@Override
	public final void onFail() {
		BirthdayPickerDialog.showSaveError(outer.outer.outer);
	}
}
