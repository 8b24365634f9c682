/*
 * Parses ranking responses into RankEntry records. parseRanking uses the public isSuccess check,
 * then reads an optional top-level "date" that every entry shares, and builds one entry per item
 * of the "result" array. Any JSON error empties the list.
 */
package co.jaldera.showshow.model.social;

import java.net.URLDecoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankEntry {
	
	/**
	 * uuid: 用户标识
	 * 
	 * rank: 当前排行榜名次
	 * 
	 * charm: 魅力值
	 * 
	 * sex: 性别
	 * 
	 * level
	 * 
	 * image: 头像路径
	 * 
	 */
	public final String username, uuid, date, image, jobName;
	/**
	 * charm defaults to 0 when its key is absent; showJob comes from "showjob".
	 */
	public final int charm, showJob;
	public final int rank, sex, level;
	
	/**
	 * True only when "code" is present and equals 1; null or unparseable text gives false.
	 */
	public static boolean isSuccess(String response) {
		if (response != null) {
			try {
				JSONObject root = new JSONObject(response);
				if (root.has("code") && root.getInt("code") == 1) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static LinkedList<RankEntry> parseRanking(String response) {
		boolean isSuccess = false;
		LinkedList<RankEntry> list = new LinkedList<RankEntry>();
		isSuccess = isSuccess(response);
		try{
			if (isSuccess) {
				JSONObject root = new JSONObject(response);
				String date = null;
				// start and end are read only when present, and their values are dropped; only
				// date is kept, and it stays null when missing.
				if(root.has("start") && !root.getString("start").equals(null)){
					root.getString("start");
				}
				if(root.has("end") && !root.getString("end").equals(null)){
					root.getString("end");
				}
				if(root.has("date") && !root.getString("date").equals(null)){
					date = root.getString("date");
				}
				JSONArray array = root.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					JSONObject map = array.getJSONObject(i);
					final String username = map.getString("username");
					final String uuid = map.getString("uuid");
					final int rank = map.getInt("rank");
					
					// charm is optional; coin is read when present but discarded.
					int charm = 0;
					if(map.has("charm")){
						charm = map.getInt("charm");
					}
					if(map.has("coin")){
						map.getInt("coin");
					}
					// sex, level, image, jobName and showjob are required and throw if missing.
					int sex = map.getInt("sex");
					int level = map.getInt("level");
					final String image = map.getString("image");
					final String jobName = map.getString("jobName");
					int showJob = map.getInt("showjob");
					// Only username and jobName are URL-decoded; uuid and image are stored as
					// received.
					RankEntry entry = new RankEntry(URLDecoder.decode(username),
							uuid,
							rank,
							charm,
							date,
							sex,
							level,
							image,
							URLDecoder.decode(jobName),
							showJob);
					list.add(entry);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			// A single bad item clears all entries built so far.
			list.clear();
		}
		return list;
	}
	
	private RankEntry(String username, String uuid, int rank, int charm, String date, int sex, int level, String image, String jobName, int showJob) {
		this.username = username;
		this.uuid = uuid;
		this.rank = rank;
		this.charm = charm;
		this.date = date;
		this.sex = sex;
		this.level = level;
		this.image = image;
		this.jobName = jobName;
		this.showJob = showJob;
	}
}
