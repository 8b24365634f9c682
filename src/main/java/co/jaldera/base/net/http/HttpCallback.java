package co.jaldera.base.net.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of one HttpRequests call, delivered on the main thread: onStart before the request goes
 * out, then onCallback with the body of a 2xx reply, onErrorWithCallbackStatus for another HTTP
 * status, or onFail when no reply came. A subclass overrides the hooks it needs; by default the
 * body goes on to onResponse as JSON (onError when it is not JSON) and each failure to onError.
 */
public abstract class HttpCallback {

	/** Ignores every result. */
	public static final HttpCallback NULL = new HttpCallback() {
	};

	public void onStart() {
	}

	public void onCallback(String response) {
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			onError(response);
			return;
		}
		onResponse(json);
	}

	public void onFail() {
		onError(null);
	}

	public void onResponse(JSONObject json) {
	}

	public void onError(String error) {
	}

	/** A reply with an HTTP status other than 2xx: err is its body, status the code. */
	public void onErrorWithCallbackStatus(String err, String status) {
		onFail();
	}
}
