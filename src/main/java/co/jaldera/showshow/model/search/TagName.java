/*
 * Turns a JSON search response into a list of tag names, reading each object's "name" from the
 * "result" array and URL-decoding it.
 */
package co.jaldera.showshow.model.search;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagName {
	
	public final String name;
	
	public static List parseNames(String response) {
		List results = new ArrayList();
		if (response != null) {
			try {
				JSONObject jsonRoot = new JSONObject(response);
				JSONArray jsonList = jsonRoot.getJSONArray("result");
				for (int i = 0, size = jsonList.length(); i < size; i++) {
					JSONObject jsonObj = jsonList.getJSONObject(i);
					String name = jsonObj.getString("name");
					
					results.add(new TagName(URLDecoder.decode(name)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A null response gives an empty list, and one malformed entry empties it, so
				// callers get all tags or none.
				results.clear();
			}
		}
		return results;
	}
	
	private TagName(String name) {
		this.name = name;
	}
}
