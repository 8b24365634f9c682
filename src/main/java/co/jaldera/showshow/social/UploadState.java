/*
 * Shared progress of EditPostTask's image uploads: the expected count, the finished count and a
 * map from image path to server id.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadState {

	final EditPostTask task;

	final HashMap uploadedPaths;

	int total;

	int uploaded;

	UploadState(EditPostTask task) {
		this.task = task;
		uploadedPaths = new HashMap();
		total = 0;
		uploaded = 0;
	}

	/**
	 * Returns the id field of the upload reply, or "-1" when the reply is null, malformed or lacks
	 * an id.
	 */
	static String extractId(String attachResponse) {
		String id = "-1";
		if (attachResponse != null) {
			try {
				id = new JSONObject(attachResponse).getString("id");
			} catch (JSONException e) {}
		}
		return id;
	}

}
