package co.jaldera.showshow.util.json;

import org.json.JSONObject;

/**
 * Reads one integer field (a code or a count) of a JSON reply; 0 when the reply or the field is
 * missing or not a number.
 */
public final class JsonCountParser {

	public static int getInt(String json, String key) {
		try {
			return new JSONObject(json).optInt(key, 0);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int parseCount(String json, String key) {
		return getInt(json, key);
	}

	public static int getValue(String json, String key) {
		return getInt(json, key);
	}

	public static int readValue(String json, String key) {
		return getInt(json, key);
	}
}
