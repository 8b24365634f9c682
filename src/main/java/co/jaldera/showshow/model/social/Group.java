/*
 * Parses a group list response into serializable Group records after checking that its "code" is
 * 1. Names, descriptions and owner names arrive URL-encoded and are decoded; id and icon are kept
 * as given.
 */
package co.jaldera.showshow.model.social;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Group implements Serializable {
	
	public final String groupId, icon, name, ownerName, description;
	public final int memberCount;
	public final int topicCount, topicsToday;
	
	@SuppressWarnings("rawtypes")
	public static List parseGroups(String response) {
		// Returns an empty list for a null or unsuccessful response.
		List<Group> list = new LinkedList<Group>();
		
		if (isSuccess(response)) {
			try {
				JSONObject root = new JSONObject(response);
				JSONArray array = root.getJSONArray("result");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject map = array.getJSONObject(i);
					
					String id = map.getString("id");
					String icon = null;
					if(map.getString("icon")!=null) {
						icon = map.getString("icon");
					}
					String name = URLDecoder.decode(map.getString("name"));
					String description = URLDecoder.decode(map.getString("descript"));
					String ownerName = URLDecoder.decode(map.getString("username"));
					int members = map.getInt("member");
					int topics = map.getInt("topics");
					// member, topics and topics_day become memberCount, topicCount and
					// topicsToday; all three keys are required.
					int topics_day = map.getInt("topics_day");
					list.add(new Group(id, icon, name, ownerName, members, description, topics, topics_day));
				}
			} catch (Exception e) {
				// Every Exception is caught, not only JSON errors, so any failure in one entry,
				// including decoding, empties the whole list.
				e.printStackTrace();
				list.clear();
			}
		}
		return list;
	}
	
	/**
	 * Argument order differs from field order: memberCount comes before description.
	 */
	private Group(String groupId, String icon, String name, String ownerName, int memberCount, String description, int topicCount, int topicsToday) {
		this.groupId = groupId;
		this.icon = icon;
		this.name = name;
		this.ownerName = ownerName;
		this.memberCount = memberCount;
		this.description = description;
		this.topicCount = topicCount;
		this.topicsToday = topicsToday;
	}
	
	/**
	 * Parse errors here are swallowed and simply count as failure.
	 */
	private static boolean isSuccess(String response) {
		if (response != null) {
			try {
				JSONObject root = new JSONObject(response);
				if (root.has("code") && root.getInt("code") == 1) {
					return true;
				}
			} catch (JSONException e) {
			}
		}
		return false;
	}
}
