/*
 * Parses an album list from the "results" array of a JSON string. Each field is optional, and an
 * absent aid, albumname or albumimg leaves that field null. The numeric aid is turned into a
 * string, and the name is URL-decoded.
 */
package co.jaldera.showshow.model.reward;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Album {
	private Album(String albumId, String albumName, String albumImage) {
		this.albumId = albumId;
		this.albumName = albumName;
		this.albumImage = albumImage;
	}

	public final String albumId;
	public final String albumName;
	public final String albumImage;

	public static List parseList(String response) {
		List results = new ArrayList();

		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONArray jsonArr = jsonObj.getJSONArray("results");
			int length = jsonArr.length();

			for (int i = 0; i < length; i++) {
				String aid = null;// 专辑ID
				String albumName= null;// 专辑名称
				String albumImage = null;// 专辑图片

				// getInt still throws when aid is present but not numeric, and that ends the loop
				// early.
				if(jsonArr.getJSONObject(i).has("aid"))
					aid = jsonArr.getJSONObject(i).getInt("aid") + "";

				if (jsonArr.getJSONObject(i).has("albumname")) {
					albumName = jsonArr.getJSONObject(i).getString("albumname");
					albumName = URLDecoder.decode(albumName);
				}

				if (jsonArr.getJSONObject(i).has("albumimg"))
					albumImage = jsonArr.getJSONObject(i).getString("albumimg");

				Album style = new Album(aid, albumName, albumImage);
				results.add(style);

			}
		} catch (JSONException e) {
			// The list is not cleared here, so albums parsed before an error are still returned.
			e.printStackTrace();
		}
		return results;
	}

}
