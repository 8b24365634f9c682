/*
 * Accepts an album response only when it parses as a JSON object with a non-empty "results" array.
 * It is passed to every album cache check, read and write.
 */
package co.jaldera.showshow.social;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.showshow.util.cache.CacheCheck;

final class AlbumCacheValidator extends CacheCheck {
	final WallpaperAlbumFetcher fetcher;

	AlbumCacheValidator(WallpaperAlbumFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	protected boolean isSpecifyCheckPass(String responseString) {
		try {
			JSONObject object = new JSONObject(responseString);
			if (object.has("results")) {
				JSONArray array = object.getJSONArray("results");
				if (array.length() > 0)
					return true;
			}
		} catch (JSONException e) {
			// Malformed JSON ends here and counts as invalid, as does a response with no "results"
			// key or an empty array.
			e.printStackTrace();
		}
		return false;
	}
}
