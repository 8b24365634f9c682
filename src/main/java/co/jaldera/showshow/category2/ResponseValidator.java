package co.jaldera.showshow.category2;

import org.json.JSONObject;

/**
 * Whether a reply of the older screens' requests reports success: a JSON object with code 1.
 */
public final class ResponseValidator {

	private ResponseValidator() {
	}

	public static boolean isSuccess(String response) {
		try {
			return new JSONObject(response).optInt("code") == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isValid(String response) {
		return isSuccess(response);
	}
}
