/*
 * Parses a JSON response into a list of wallpaper beans and reads its page count. Both static
 * entry points first run isValid, which requires a top-level "code" of 1, and then parse the
 * string again themselves. On any failure the list comes back empty and the page count comes back
 * as -1. The private per-object factory turns each item of the "results" array into an immutable
 * bean and URL-decodes its title.
 */
package co.jaldera.showshow.gambling;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamblingWallPaperBean {
	final int _id;
	final int _userDownCount;
	final int _isUsed;
	final String _previewUrl;
	final String _title;
	
	private GamblingWallPaperBean(int id, int userDownCount, int isUsed,
			String previewUrl, String title) {
		super();
		this._id = id;
		this._userDownCount = userDownCount;
		this._isUsed = isUsed;
		this._previewUrl = previewUrl;
		this._title = title;
	}
	
	/**
	 * Every key is read with a throwing getter, so a missing or mistyped "id", "usecount",
	 * "isuse", "title_page" or "title" aborts the whole list in the caller.
	 */
	private static GamblingWallPaperBean
				getInstance(JSONObject obj) throws JSONException{
		int id = obj.getInt("id");
		int userDownCount = obj.getInt("usecount");
		int isUsed = obj.getInt("isuse");
		
		String previewUrl = obj.getString("title_page");
		String title = obj.getString("title");
		
		// Undoes URL encoding, so "%20" or "+" in the title becomes a space.
		title = URLDecoder.decode(title);
		return new GamblingWallPaperBean(id, userDownCount, 
				isUsed, previewUrl, title);
	}
	
	static List getInstance(String json) {
		List lst = new LinkedList();
		if (isValid(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONArray arr = obj.getJSONArray("results");
				int n = arr.length();
				for (int i = 0; i < n; i++) {
					lst.add(getInstance(arr.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// One bad item yields an empty list rather than a partial one.
				lst.clear();
			}
		}
		return lst;
	}
	
	static int getTotalPage(String json) {
		// -1 is returned for a response that is invalid or lacks an integer "pagenum".
		int totalPage = -1;
		if (isValid(json)) {
			try {
				totalPage = new JSONObject(json).getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return totalPage;
	}
	
	// A response is valid only when it carries "code" equal to 1
	private static boolean isValid(String json) {
		if (null != json) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("code") && obj.getInt("code") == 1) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public boolean equals(Object o) {
		return o.hashCode() == hashCode();
	}
	
	@Override
	public int hashCode() {
		return _id;
	}
}
