package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.JsonUtils;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * Reads the server's JSON envelope: code (1 = success), msg (URL-encoded error text) and the
 * data beside them. Account and pay replies may come as a quoted JSON string with escaped inner
 * quotes; decode turns that form back into the object text.
 */
public final class ResponseParser {

	/** The JSON object text of a reply, unwrapped from its quoted form; null when it is not JSON. */
	public static String decode(String response) {
		if (response == null) {
			return null;
		}
		String text = response.trim();
		if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
			text = text.substring(1, text.length() - 1).replace("\\\"", "\"");
		}
		try {
			new JSONObject(text);
			return text;
		} catch (Exception e) {
			return null;
		}
	}

	public static String parseData(String response) {
		return decode(response);
	}

	public static String getData(String response) {
		return decode(response);
	}

	public static String parseResponse(String response) {
		return decode(response);
	}

	/** The code field, or -1 (error) when there is none. */
	public static int getCode(String response) {
		try {
			return new JSONObject(decode(response)).getInt("code");
		} catch (Exception e) {
			return -1;
		}
	}

	public static int parseCode(String response) {
		return getCode(response);
	}

	public static int getErrorCode(String response) {
		return getCode(response);
	}

	public static boolean isSuccess(String response) {
		return getCode(response) == 1;
	}

	public static boolean isValid(String response) {
		return isSuccess(response);
	}

	/** The decoded msg field; the network error text when there is none. */
	public static String getMessage(String response) {
		String message = JsonUtils.getErrorMessage(decode(response));
		try {
			return URLDecoder.decode(message, "UTF-8");
		} catch (Exception e) {
			return message;
		}
	}

	public static String getErrorMessage(String response) {
		return getMessage(response);
	}

	public static String parseMessage(String response) {
		return getMessage(response);
	}

	public static String parseError(String response) {
		return getMessage(response);
	}
}
