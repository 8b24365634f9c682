/*
 * Builds a serializable user card from a JSON object, reading each optional key only when it is
 * present and otherwise keeping the field defaults (sex -1, age "0", a default signature text).
 * toDisplayItem then hands sex, avatar, level and either the job name or the marker "noProfession"
 * to ItemFactory to build a UserInfoItem.
 */
package co.jaldera.showshow.model.comment;

import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.UserInfoItem;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserCard implements Serializable {
	public String username;
	public int sex = -1;
	private String image;
	public int level;
	public String userId;
	public String comment = "我正在构思签名，容我DIY一下";
	public String age = "0";
	private String jobName;
	public String levelName;
	private int showJob;

	public static UserCard fromJson(final JSONObject json)
			throws JSONException {
		final UserCard card = new UserCard();
		card.username = URLDecoder.decode(json.getString("username")).trim();
		try {
			// A missing or non-integer sex falls back to 3 instead of failing the whole parse.
			card.sex = json.getInt("sex");
		} catch (final Exception e) {
			card.sex = 3;
		}

		// When both uuid and userid are present, userid wins because it is read second.
		if (json.has("uuid"))
			card.userId = json.getString("uuid");
		if (json.has("userid"))
			card.userId = json.getString("userid");
		if (json.has("image"))
			card.image = json.getString("image");
		if (json.has("jobName"))
			card.jobName = URLDecoder.decode(json.getString("jobName"));
		if (json.has("level"))
			card.level = json.getInt("level");
		if (json.has("constellation"))
			URLDecoder.decode(json.getString("constellation"));
		if (json.has("birthday"))
			json.getString("birthday");
		if (json.has("age"))
			card.age = json.getString("age");
		if (json.has("comment")) {
			final String comment = json.getString("comment");
			// An empty comment keeps the default signature text rather than blanking it.
			if (comment != null && comment.length() != 0) {
				card.comment = URLDecoder.decode(comment);
			}
		}
		if (json.has("levelname"))
			card.levelName = URLDecoder.decode(json.getString("levelname"));
		if (json.has("showjob"))
			card.showJob = json.getInt("showjob");
		return card;
	}

	public final UserInfoItem toDisplayItem() {
		// The job name is used only when showjob is exactly 1; 0 or any other value gives
		// "noProfession".
		final String job = showJob == 1 ? jobName : "noProfession";
		return ItemFactory.createNormal(sex, image, job, level);
	}
}
