/*
 * Parses a list reply into immutable user summaries, along with its page count and total count.
 * The three list readers first check isSuccess. When the code is not 1, they fall back to an empty
 * list, -1 or 0.
 */
package co.jaldera.showshow.model;

import co.jaldera.showshow.util.density.EncodingUtils;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * @see UserInfo
 */
public final class UserSummary {

	public static List<UserSummary> parseList(String json) {
		List<UserSummary> list = new LinkedList<UserSummary>();
		if (isSuccess(json)) {
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				org.json.JSONArray jsonArray = object.getJSONArray("result");
				// Walks the array from last to first, so result [A, B, C] gives [C, B, A]; entries
				// that fail to parse are skipped.
				for (int i = jsonArray.length() - 1; i >= 0; i--) {
					UserSummary userSummary = parse(jsonArray.getJSONObject(i));
					if (userSummary != null)
						list.add(userSummary);
				}
			} catch (JSONException e) {
				// A structural error discards the entries already added, so the caller gets an
				// empty list, never null.
				list.clear();
			}
		}
		return list;
	}

	public static int getTotalPage(String json) {
		// Stays -1 when the reply fails or total_page cannot be read as an int.
		int totalPage = -1;
		if (isSuccess(json)) {
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				totalPage = object.getInt("total_page");
			} catch (JSONException e) {
			}
		}
		return totalPage;
	}

	public static int getAllCount(String json) {
		// 0 when the reply fails, but -1 when it succeeds and all_count cannot be read; for
		// example, a success reply without all_count gives -1.
		int allCount = 0;
		if (isSuccess(json)) {
			allCount = -1;
			try {
				org.json.JSONObject object = new org.json.JSONObject(json);
				allCount = object.getInt("all_count");
			} catch (JSONException e) {
			}
		}
		return allCount;
	}

	public static boolean isSuccess(String response) {
		boolean isSuccess = false;
		try {
			org.json.JSONObject json = new org.json.JSONObject(response);
			if (json.has("code"))
				isSuccess = json.getInt("code") == 1;
		}catch (Exception e) {
			// Any Exception, not only JSONException, lands here and leaves false.
			e.printStackTrace();
		}

		return isSuccess;
	}

	private static UserSummary parse(org.json.JSONObject jo) {
		UserSummary u = null;
		// uuid, username, sex, jobName, image, the lowercase key levelname, and level are
		// required. Missing any of them makes parse return null, and parseList drops that entry.
		// Only username is decoded conditionally; the other decoded fields use the platform
		// default charset.
		try {
			
			String uuid = jo.getString("uuid");
			String username = jo.getString("username");
			if (EncodingUtils.isUrlEncoded(username)) {
				username = URLDecoder.decode(username);
			}
			
			int sex = jo.getInt("sex");
			Gender gender = Gender.Unknown;
			// sex 1 maps to Male, 0 to Female, and any other value, for example 2, to Unknown.
			if (sex == 1) {
				gender = Gender.Male;
			} else if (sex == 0) {
				gender = Gender.Female;
			}
			
			String jobName = URLDecoder.decode(jo.getString("jobName"));
			String image = jo.getString("image");
			String levelName = URLDecoder.decode(jo.getString("levelname"));
			int level = jo.getInt("level");
			String job = URLDecoder.decode(jo.getString("jobName"));
			// Age is kept as text, and is 0 when absent.
			String age = "0";
			if (jo.has("age")) {
				age = jo.getString("age");
			}
			String birthday = null;
			if (jo.has("birthday")) {
				birthday = jo.getString("birthday"); 
			}
			String constellation = null;
			if (jo.has("constellation")) {
				constellation = URLDecoder.decode(jo.getString("constellation"));
			}
			
			//签名，默认文案
			String comment = "我正在构思签名，容我DIY一下";
			// A present, non-empty comment replaces the default after decoding.
			if (jo.has("comment")) {
				String signature = jo.getString("comment");
				if (signature != null && signature.length() != 0) {
					comment = URLDecoder.decode(signature);
				}
			}

			int showJob = 0;
			if (jo.has("showjob")) {
				showJob = jo.getInt("showjob");
			}

			u = new UserSummary(uuid, username, gender, jobName, image, levelName, level, age, comment, showJob);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return u;
	}

	public final String uuid, username;
	public final Gender gender;
	public final String jobName, image, levelName;
	public final int level;
	public final String age;
	public final String comment;
	/** showjob，缺省为0 */
	public final int showJob;

	private UserSummary(String uuid, String username, Gender gender, String jobName, String image, 
			String levelName, int level, String age, String signature, int showJob) {
		this.uuid = uuid;
		this.username = username;
		this.gender = gender;
		this.jobName = jobName;
		this.image = image;
		this.levelName = levelName;
		this.level = level;
		this.age = age;
		this.comment = signature;
		this.showJob = showJob;
	}
}
