/*
 * Upload counters and the path-to-id map shared by one PublishPostTask's upload callbacks; runCore
 * resets them before each batch.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadState2 {
	
	final PublishPostTask owner;
	
	int total;
	int done;
	final HashMap<String, String> uploadedIds;
	
	UploadState2(PublishPostTask task) {
		owner=task;
		uploadedIds = new HashMap<String, String>();
		total = 0;
		done = 0;
	}

	/**
	 * Returns the reply's id as a string, or "-1" for null, unparsable or id-less JSON.
	 */
	static String parseImageId(String json) {
		String id = "-1";
		if (json != null) {
			try {
				id = new JSONObject(json).getString("id");
			} catch (JSONException ignored) {
			}
		}
		return id;
	}
}
