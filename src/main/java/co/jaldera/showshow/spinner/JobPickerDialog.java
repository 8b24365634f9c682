package co.jaldera.showshow.spinner;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;

import org.json.JSONObject;

/**
 * Takes the user's head picture from the account server (HeadUrlRequest) and hands its address to
 * the menu; a failed request leaves the head as it is.
 */
final class JobPickerDialog extends HttpCallback {
	private final ActSpinner spinner;

	JobPickerDialog(ActSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onCallback(String response) {
		String content = QuoteEscaper.escapeQuotes(response);
		try {
			if (ResponseParser.isSuccess(content)) {
				ActSpinner.postHeadUpdate(spinner, new JSONObject(content).getJSONObject("info").getString("image"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail() {
	}
}
