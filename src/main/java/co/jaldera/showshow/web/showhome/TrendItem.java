/*
 * Holds one immutable trend entry and parses the server's JSON list into these entries. parseList
 * walks the results array and reads the posting user, then branches on toId: 2 reads a paper
 * object and 3 reads a topic object, each giving a title and a list of image URLs. Reply trend
 * types add the other user's nickname and a comment, and they build a headline whose fixed-length
 * prefix TrendAdapter relies on when colouring that nickname.
 */
package co.jaldera.showshow.web.showhome;

import co.jaldera.showshow.global.JobNames;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TrendItem {
	final String userId;
	final String nickName;
	final String sex;
	final String content;
	final String headline;
	/**
	 * Image URL strings, in the order of the JSON imgs array.
	 */
	final List images;
	final String title;
	final int paperId;
	final String text;
	final int topicId;
	/**
	 * The entry's toId: 2 for paper trends, 3 for topic trends; TrendAdapter branches on it.
	 */
	final int kind;
	final long trendId;
	/**
	 * Nickname of the user replied to; it stays null unless the trend type is a reply.
	 */
	final String replyTo;
	final boolean attached;
	final String comment;
	final String faceImg;
	final int level;
	final String job;
	
	/**
	 * Private, so instances come only from parseList.
	 */
	private TrendItem(String userId, String nickName,
			String sex, String content, String headline, List images,
			String title, int paperId, String text, int topicId, int kind,
			long trendId, String replyTo, boolean attached, String comment,
			String faceImg, int level, String job) {
		
		this.userId = userId;
		this.nickName = nickName;
		this.sex = sex;
		this.content = content;
		this.headline = headline;
		this.images = images;
		this.title = title;
		this.paperId = paperId;
		this.text = text;
		this.topicId = topicId;
		this.kind = kind;
		this.trendId = trendId;
		this.replyTo = replyTo;
		this.attached = attached;
		this.comment = comment;
		this.faceImg = faceImg;
		this.level = level;
		this.job = job;
	}
	
	/**
	 * Returns entries in results order. A JSONException, such as from a missing key, stops parsing
	 * and returns the entries added so far, so a malformed response yields a shorter or empty list
	 * rather than a thrown exception.
	 */
	public static LinkedList parseList(String json) {
		LinkedList items = new LinkedList();
		TrendItem item = null;
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray activities = obj.getJSONArray("results");
			for (int i = 0; i < activities.length(); i++) {
				JSONObject user = activities.getJSONObject(i).getJSONObject("user");
				String userId = user.getString("uuid");
				// Text fields arrive URL-encoded. The single-argument URLDecoder.decode uses the
				// platform default charset.
				String nickName = URLDecoder.decode(user.getString("nickName"));
				String sex = String.valueOf(user.getInt("sex"));
				String faceImg = user.getString("faceImg");
				int level = user.getInt("level");
				String job = JobNames.nameOf(user.getInt("job"));
				String text = URLDecoder.decode(activities.getJSONObject(i).getString("t"));
				int kind = activities.getJSONObject(i).getInt("toId");
				int trendType = activities.getJSONObject(i).getInt("trendType");
				long trendId = activities.getJSONObject(i).getLong("trendId");
				String comment = null;
				String replyTo = null;
				String headline = null;
				List images = new ArrayList();
				if (kind == 2) { // 解析DIY动态墙纸
					// Trend type 2 is a reply and also needs toUser and exts.comment. Any other
					// type leaves headline, replyTo and comment null.
					if (trendType == 1) {
						headline = "发布了新的DIY动态壁纸";
					} else if (trendType == 2) {
						JSONObject touser = activities.getJSONObject(i).getJSONObject("toUser");
						replyTo = URLDecoder.decode(touser.getString("nickName"));
						String replyToUuid = String.valueOf(touser.getString("uuid"));
						// The prefix before replyTo is five characters long, so the nickname
						// occupies characters 5 to 5 plus its length, which is the range
						// TrendAdapter colours.
						headline = "评论了作者" + replyTo + "的DIY动态壁纸:";
						comment = URLDecoder.decode(activities.getJSONObject(i).getJSONObject("exts").getString("comment"));
					}
					JSONObject paper = activities.getJSONObject(i).getJSONObject("paper");
					int paperId = paper.getInt("paperId");
					String title = URLDecoder.decode(paper.getString("title"));
					JSONArray arr = paper.getJSONArray("imgs");
					for (int j = 0; j < arr.length(); ++j) {
						images.add(arr.getString(j));
					}
					// Title is passed as both title and text, while the "t" value goes into
					// content.
					item = new TrendItem(userId, nickName, sex, text, headline,
							images, title, paperId, title, 0, kind, trendId, replyTo, false, comment, faceImg, level, job);
				} else if (kind == 3) { // 解析小区日志
					if (trendType == 3) {
						headline = "在小区发表了新话题";
					} else if (trendType == 4) {
						JSONObject touser = activities.getJSONObject(i).getJSONObject("toUser");
						replyTo = URLDecoder.decode(touser.getString("nickName"));
						String replyToUuid = String.valueOf(touser.getString("uuid"));
						// Same five-character-prefix layout as the paper reply headline.
						headline = "回复了作者" + replyTo + "发表的话题:";
						// Topic replies read their text from exts.replay rather than exts.comment.
						comment = URLDecoder.decode(activities.getJSONObject(i).getJSONObject("exts").getString("replay"));
					}
					JSONObject topic = activities.getJSONObject(i).getJSONObject("topic");
					// These key names must match the response exactly; a missing key raises
					// JSONException and ends parsing.
					int topicId = topic.getInt("tpoicId");
					String title = URLDecoder.decode(topic.getString("title"));
					boolean attached = topic.getBoolean("attched");
					JSONArray arr = topic.getJSONArray("imgs");
					for (int j = 0; j < arr.length(); ++j) {
						images.add(arr.getString(j));
					}
					item = new TrendItem(userId, nickName, sex, text, headline,
							images, title, 0, title, topicId, kind, trendId, replyTo, attached, comment, faceImg, level, job);
				}
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
}
