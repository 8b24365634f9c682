/*
 * Turns a JSON reply of the form shown below into a list of keyword holders. The public
 * getInstance walks the "results" array and builds one bean per element. Any parse error empties
 * the list, so callers get every entry or none, and never null.
 */
package co.jaldera.showshow.diy.search;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTempLateNameBean {

	/*
	 * { results:[ { keyword:"美女" } ] }
	 */

	public final String _keyword;

	private SearchTempLateNameBean(String pKeyword) {
		this._keyword = pKeyword;
	}

	private static SearchTempLateNameBean getInstance(JSONObject pJObj)
			throws JSONException {
		String keyword = pJObj.getString("keyword");
		return new SearchTempLateNameBean(keyword);
	}

	public static List getInstance(String pJSonstring) {
		List list=new LinkedList();
		try {
			JSONObject obj = new JSONObject(pJSonstring);
			JSONArray jsonArray = obj.getJSONArray("results");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				list.add(SearchTempLateNameBean.getInstance(jsonArray
						.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards the entries parsed before the element that failed.
			list.clear();
		}
		
		return list;
	}

	@Override
	public boolean equals(Object o) {
		// Two objects count as equal whenever their hashCode values match.
		if(o.hashCode()==this.hashCode())return true;
		return false;
	}

}
