/*
 * Walks the "goods" array of an already parsed response and returns a list with one entry per
 * element, in array order.
 */
package co.jaldera.showshow.model.item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsParser {

	private GoodsParser() {}

	public static List parseList(JSONObject response) {
		List results = new ArrayList();

		try {
			JSONArray jsonArr = response.getJSONArray("goods");
			for(int i=0; i<jsonArr.length(); i++) {
				JSONObject objTmp = jsonArr.getJSONObject(i);
				int id = objTmp.getInt("id");
				int num = objTmp.getInt("num");
				results.add(new GoodsParser());
			}
		} catch (JSONException e) {
			// A null result, not an empty list, signals failure, and entries added before the
			// failing element are dropped.
			results = null;
			e.printStackTrace();
		}

		return results;
	}

}
