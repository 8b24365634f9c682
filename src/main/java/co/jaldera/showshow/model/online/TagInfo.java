/*
 * Parses tag listings from a JSON string. parseList turns each element of "result" into a TagInfo
 * with a URL-decoded name. parsePageCount converts the total "count" into pages of 50.
 */
package co.jaldera.showshow.model.online;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagInfo {
	
	private TagInfo(String name, int useCount, String image) {
		this.name = name;
		this.useCount = useCount;
		this.image = image;
	}

	public final String name;
	public final int useCount;
	public final String image;

	public static List parseList(String response) {
		List results = new ArrayList();
		
		try {
			JSONObject jsonObj = new JSONObject(response);
			
			JSONArray jsonArr = jsonObj.getJSONArray("result");
			
			for(int i=0; i<jsonArr.length(); i++) {
				JSONObject objTmp = jsonArr.getJSONObject(i);
				
				String name = objTmp.getString("name");
				//标签名是URL编码的, 需要解码
				name = URLDecoder.decode(name);
			
				int useCount = objTmp.getInt("usecount");
				// optString does not throw when "img" is absent, so a tag without an image still
				// parses.
				String image = objTmp.optString("img");
				TagInfo tag = new TagInfo(name, useCount, image);
				
				results.add(tag);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On any parse error the caller gets an empty list, never a partial one.
			results.clear();
		}
		
		return results;
	}
	
	public static int parsePageCount(String response) {
		// The method returns -1 for a null response or when "count" is missing or malformed.
		int pageCount = -1;
		
		try {
			if(response != null) {
				JSONObject jsonObj = new JSONObject(response);
				int itemCount = jsonObj.getInt("count");
				// Rounds up: a count of 120 gives 120/50 = 2 with remainder 20, so 3 pages; a
				// count of 100 gives exactly 2.
				pageCount = itemCount % 50 == 0 ? itemCount / 50 : itemCount / 50 + 1;
			}
		} catch (JSONException e) {
		}
		
		return pageCount;
	}

}
