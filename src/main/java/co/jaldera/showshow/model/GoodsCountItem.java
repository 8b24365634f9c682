/*
 * Parses a reply's result array into immutable pairs of goods id and count.
 */
package co.jaldera.showshow.model;

import java.util.List;

import org.json.JSONException;

public final class GoodsCountItem {

	/** 返回的是 result 域的列表，如果解析失败，则返回 null */
	public static List<GoodsCountItem> parseList(String response) {
		try {
			org.json.JSONObject data = new org.json.JSONObject(response);
			org.json.JSONArray results = data.getJSONArray("result");
			List<GoodsCountItem> itemList = new java.util.ArrayList<GoodsCountItem>();
			// Each element needs integer goodsid and numb values. One bad element discards the
			// whole list and null is returned, while an empty array yields an empty list.
			for (int i = 0; i < results.length(); i++) {
				org.json.JSONObject object = results.getJSONObject(i);
				int id = object.getInt("goodsid");
				int count = object.getInt("numb");
				itemList.add(new GoodsCountItem(id, count));
			}
			return itemList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final int goodsId;
	public final int count;

	private GoodsCountItem(int goodsId, int count) {
		this.goodsId = goodsId;
		this.count = count;
	}
}
