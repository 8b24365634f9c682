/*
 * Holds one resource's type, id, display name and the user comment entries attached to it.
 * fromJson reads the numeric type and id, URL-decodes the name, maps the type code to a bracketed
 * label, then builds a UserProfile for each element of the "list" array. It marks an entry as self
 * when its uid matches the uid held by LDUserInfo. The three-argument constructor instead takes a
 * label, name and list directly and fixes both type and id to 1.
 */
package co.jaldera.showshow.model.comment;

import co.jaldera.showshow.util.density.EncodingUtils;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceDetail {
	public int resType;
	public int resId;
	public String typeLabel;
	public String resName;
	/**
	 * Raw ArrayList that fromJson fills with UserProfile objects, so callers must cast the
	 * elements.
	 */
	public ArrayList users;

	public ResourceDetail() {
	}

	public ResourceDetail(final String typeLabel, final String resName,
			final ArrayList users) {
		resType = 1;
		resId = 1;
		this.typeLabel = typeLabel;
		this.resName = resName;
		this.users = users;
	}

	/**
	 * A missing restype, resid or resname throws JSONException to the caller. Failures inside the
	 * list loop are caught instead, so the users parsed before the bad entry are kept and the
	 * object is still returned.
	 */
	public static ResourceDetail fromJson(final JSONObject json)
			throws JSONException {
		final ResourceDetail data = new ResourceDetail();
		data.resType = json.getInt("restype");
		data.resId = json.getInt("resid");
		data.resName = URLDecoder.decode(json.getString("resname"));

		// Type codes not listed, for example 7 or 10, leave typeLabel null.
		switch (data.resType) {
		case 1:
			data.typeLabel = "[字体] ";
			break;
		case 2:
			data.typeLabel = "[开机动画] ";
			break;
		case 3:
			data.typeLabel = "[开机音乐] ";
			break;
		case 4:
			data.typeLabel = "[锁屏] ";
			break;
		case 5:
			data.typeLabel = "[软件] ";
			break;
		case 6:
			data.typeLabel = "[游戏] ";
			break;
		case 9:
			data.typeLabel = "[系统] ";
			break;
		case 11:
			data.typeLabel = "[壁纸] ";
			break;
		case 15:
			data.typeLabel = "[素材] ";
			break;
		default:
			break;
		}

		data.users = new ArrayList();
		try {
			final JSONArray jsonArray = json.getJSONArray("list");
			final int userCount = jsonArray.length();
			for (int i = 0; i < userCount; ++i) {
				final JSONObject itemObj = jsonArray.getJSONObject(i);
				final UserProfile user = new UserProfile();
				final String name = itemObj.getString("username");
				// Username and content go through URLDecoder only when EncodingUtils.isEncoded
				// says so; levelname, sernumber, createtime and jobName are always decoded.
				user.username = EncodingUtils.isEncoded(name) ? URLDecoder
						.decode(name) : name;
				user.sex = itemObj.getInt("sex");
				user.uid = itemObj.getString("uid");
				user.levelName = URLDecoder.decode(itemObj
						.getString("levelname"));
				user.serialNumber = URLDecoder.decode(
						itemObj.getString("sernumber")).trim();
				final String content = itemObj.getString("content");
				user.content = (EncodingUtils.isEncoded(content) ? URLDecoder
						.decode(content) : content).trim();
				user.createTime = URLDecoder.decode(
						itemObj.getString("createtime")).trim();
				user.jobName = URLDecoder.decode(itemObj.getString("jobName"));
				user.level = itemObj.getInt("level");
				user.blocked = itemObj.getInt("blocked");
				user.showJob = itemObj.getInt("showjob");
				// The uid is compared once, at parse time, against LDUserInfo's current uid; self
				// is not updated later if that uid changes.
				user.self = user.uid.equals(LDUserInfo.getInstance().getUid()) ? true : false;
				user.id = itemObj.getString("id");
				user.likeCount = itemObj.getInt("lc");
				user.image = itemObj.getString("image");
				user.checked = false;
				data.users.add(user);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
