/*
 * Parses comment entries from a JSON response into UserProfile objects. parseList reads the
 * "result" array and an optional "lovelist" array of strings, then calls parseUser for each entry.
 * Every profile receives the same lovelist instance, or null when the key is absent. parseUser
 * decodes and trims the text fields and sets self when the uid matches LDUserInfo's uid;
 * toDisplayItem turns a profile into a UserInfoItem.
 */
package co.jaldera.showshow.model.comment;

import android.text.TextUtils;

import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {
	public String username = "匿名用户";
	public int sex = 0;
	public String uid = "";
	public String id;
	public String image;
	public String jobName;
	public String levelName;
	public int level;
	public int blocked;
	public int status;
	int showJob;
	public String serialNumber;
	public String content;
	public String createTime;
	public int likeCount;
	public boolean checked;
	public boolean self;
	/**
	 * One list instance is shared by all profiles from a single parseList call, so a change made
	 * through one profile is seen by the rest.
	 */
	public ArrayList loveList = null;

	/**
	 * Keys such as username, sernumber, content, createtime, lc, id, image, jobName, level,
	 * blocked and showjob are required and throw JSONException if absent. status uses optInt and
	 * falls back to 0.
	 */
	private static UserProfile parseUser(final JSONObject user)
			throws JSONException {
		if (user == null)
			return null;

		final UserProfile user_ = new UserProfile();
		user_.username = URLDecoder.decode(user.getString("username")).trim();
		try {
			user_.sex = user.getInt("sex");
		} catch (Exception e) {
			user_.sex = 3;
		}
		user_.serialNumber = URLDecoder.decode(user.getString("sernumber"))
				.trim();
		user_.content = URLDecoder.decode(user.getString("content")).trim();
		user_.createTime = URLDecoder.decode(user.getString("createtime"))
				.trim();
		// uid wins over uuid when both exist. If neither exists, uid stays "", and the isEmpty
		// check below then leaves self false.
		if (user.has("uuid"))
			user_.uid = user.getString("uuid");
		if (user.has("uid"))
			user_.uid = user.getString("uid");
		user_.likeCount = user.getInt("lc");
		user_.id = user.getString("id");
		user_.image = user.getString("image");
		user_.jobName = URLDecoder.decode(user.getString("jobName"));
		if (user.has("levelname"))
			user_.levelName = URLDecoder.decode(user.getString("levelname"));
		user_.level = user.getInt("level");
		user_.blocked = user.getInt("blocked");
		user_.status = user.optInt("status");
		user_.checked = false;
		user_.showJob = user.getInt("showjob");
		user_.self = (!TextUtils.isEmpty(user_.uid) && user_.uid.equals(LDUserInfo.getInstance().getUid())) ? true
				: false;
		return user_;
	}

	public static List parseList(final String jsonStr) {
		final ArrayList users = new ArrayList();

		// Null or empty input returns an empty list without attempting to parse.
		if (TextUtils.isEmpty(jsonStr))
			return users;

		try {
			final JSONObject rootObj = new JSONObject(jsonStr);

			final JSONArray usersObj = rootObj.getJSONArray("result");
			ArrayList lovelist = null;
			if (rootObj.has("lovelist")) {
				final JSONArray lovelistObj = rootObj.getJSONArray("lovelist");
				lovelist = new ArrayList();
				final int length = lovelistObj.length();
				for (int i = 0; i < length; ++i) {
					lovelist.add(lovelistObj.getString(i));
				}
			}
			final int userCount = usersObj.length();

			for (int i = 0; i < userCount; ++i) {
				final JSONObject resultObj = usersObj.getJSONObject(i);
				final UserProfile user = parseUser(resultObj);
				user.loveList = lovelist;
				users.add(user);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return users;
	}

	public final UserInfoItem toDisplayItem() {
		final String job = showJob == 1 ? jobName : "noProfession";
		return ItemFactory.createNormal(sex, image, job, level);
	}
}
