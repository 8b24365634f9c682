/*
 * Parses a search response into user records. parseUsers walks the "results" array, URL-decodes
 * the text fields that arrive encoded, and builds one UserInfo per entry; every field is final
 * apart from flag. Equality and hashing both rest on the numeric id, so records for the same id
 * collapse in sets and match in list lookups.
 */
package co.jaldera.showshow.model.search;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
	
	public final String faceImg; //用户头像
	public final int sex; //性别
	public final long id; //秀秀ID
	public final String title; //秀秀名称
	public final String titlePage; //标题页
	/**
	 * This is the only non-final field; parseUsers always starts it at "false", and any later
	 * change is up to callers.
	 */
	public String flag = "false";
	public final int ludc;
	public final int isNew;
	public final String author; //作者
	public final String uuid; //UUID
	public final int level; //level
	public final int bunlock;
	public final int sellType; //售卖方式
	
	@SuppressWarnings("rawtypes")
	public static List parseUsers(String response) {
		List<UserInfo> results = new LinkedList<UserInfo>();
		try {
			JSONObject jsonRoot = new JSONObject(response);
			JSONArray jsonList = jsonRoot.getJSONArray("results");
			
			for (int i = 0, count = jsonList.length(); i < count; i++) {
				JSONObject jsonObj = jsonList.getJSONObject(i);
				final long id = jsonObj.getLong("id");
				final String title = URLDecoder.decode(jsonObj.getString("title"));
				final String titlePage = jsonObj.getString("titlePage");
				// The values of vercode, downloadCount, lp, dc and version are read and dropped,
				// but each key is still required, since a missing one throws and empties the whole
				// result.
				jsonObj.getString("vercode");
				URLDecoder.decode(jsonObj.getString("downloadCount"));
				final int sex = jsonObj.getInt("sex");
				final String faceImg = jsonObj.getString("faceImg");
				jsonObj.getString("lp");
				jsonObj.getInt("dc");
				final int isnew = jsonObj.getInt("isnew");
				final int ludc = jsonObj.getInt("ludc");
				jsonObj.getString("version");
				final String author = URLDecoder.decode(jsonObj.getString("author"));
				final String uuid = jsonObj.getString("uuid");
				final int level = jsonObj.getInt("level");
				final int bunlock = jsonObj.getInt("bunlock");
				// selltype is optional and defaults to 0 when absent.
				int selltype = 0;
				if (jsonObj.has("selltype")) {
					selltype = jsonObj.getInt("selltype");
				}
				
				results.add(new UserInfo(faceImg, sex, id, title, titlePage, "false", isnew, ludc, author, uuid, level, bunlock, selltype));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			results.clear();
		}
		return results;
	}
	
	public boolean equals(Object o) {
		return o.hashCode() == this.hashCode();
	}
	
	public int hashCode() {
		// The cast keeps the low 32 bits of the id, so an id of 4294967297 hashes, and therefore
		// compares equal, as 1.
		return (int) id;
	}
	
	private UserInfo(String faceImg, int sex, long id, String title, String titlePage, String flag, int isNew, int ludc, String author, String uuid, int level, int bunlock, int sellType) {
		this.faceImg = faceImg;
		this.sex = sex;
		this.id = id;
		this.title = title;
		this.titlePage = titlePage;
		this.flag = flag;
		this.isNew = isNew;
		this.ludc = ludc;
		this.author = author;
		this.uuid = uuid;
		this.level = level;
		this.bunlock = bunlock;
		this.sellType = sellType;
	}
}
