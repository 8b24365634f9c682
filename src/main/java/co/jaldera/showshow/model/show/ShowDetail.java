/*
 * Builds an immutable show detail from a server response: parse first checks through isSuccess
 * that the top-level "code" is 1, then reads the nested "result" object field by field,
 * URL-decoding text, formatting the update time and splitting labels, and hands all values to the
 * private constructor. resolveTitleImage picks the header image, preferring a larger one when
 * isWifiEnabled reports true. A missing required key yields null instead of a partly built object.
 */
package co.jaldera.showshow.model.show;

import android.text.TextUtils;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.util.density.DensityUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowDetail {
	public final long showId;
	public final String title;
	private final String fileSize;

	private final String typeName;
	public final String author;
	private final String reserved1;
	public final String md5;
	public final String uuid;
	public final long paperId;
	public final int version;
	public final String versionCode;

	public final String icon;
	public final String titleImage;
	private final String resPath;

	public final String localPath;
	private final int showCount;
	public final int dailyCount;
	public final String date;
	public final int updateDownCount;
	
	private final int downCount;
	private final int communityCount;
		
	public final int showJob;
	public final String jobNameField;


	public final String ownUuid;
	public final String ownIcon;
	public final String ownName;
	public final int ownLevel;
	public final int ownJob;
	public final int ownSex;
	public final int ownShowJob;
	
	public final int downPrice;
	public final int price;

	private final String reserved3;
	private final String reserved2;

	private final String lastPage;

	public final String description;

	public final List labels;

	public final int userLevel;

	public final int userSex;
	
	public final String userImage;
	
	private final int downNum;
	
	public final int selltype;

	/**
	 * Parameter order differs from the field declaration order, so the call in parse must pass
	 * arguments in exactly this sequence; swapping two String or two int arguments still compiles
	 * but silently stores values in the wrong fields.
	 */
	private ShowDetail(final long showId, final String title,
			final String md5, final String uuid,
			final String reserved1, final String resPath,
			final String fileSize, final String reserved2, final String reserved3,
			final String typeName, 
			final String author, final String titleImage,
			final String icon, final String localPath, final int dailyCount,
			final String versionCode, 
			final int showCount,
			final int downCount, 
			final int updateDownCount, 
			final String lastPage, 
			final String description, final int communityCount, 
			final String date,
			final List labels,
			final String userImage,
			final int userSex,
			final int userLevel,
			final String jobNameField,
			final String ownName,
			final int ownLevel,
			final String ownIcon,
			final int ownShowJob,
			final String ownUuid,
			final int ownJob,
			final int downNum,
			final int downPrice,
			final int price,
			final int ownSex,
			final long paperId,
			final int version,
			final int selltype,
			final int showJob) {
		super();
		this.showId = showId;
		this.title = title;
		this.md5 = md5;
		this.uuid = uuid;
		this.reserved1 = reserved1;
		this.resPath = resPath;
		this.fileSize = fileSize;
		this.reserved2 = reserved2;
		this.reserved3 = reserved3;
		this.typeName = typeName;
		this.author = author;
		this.titleImage = titleImage;
		this.icon = icon;
		this.localPath = localPath;
		this.dailyCount = dailyCount;
		this.versionCode = versionCode;

		this.showCount = showCount;
		this.downCount = downCount;
		this.updateDownCount = updateDownCount;
		this.lastPage = lastPage;
		this.description = description;
		this.communityCount = communityCount;
		this.date = date;
		this.labels = labels;


		this.userImage = userImage;
		this.userSex = userSex;
		this.userLevel = userLevel;
		this.jobNameField = jobNameField;
		this.showJob  = showJob;
		
		this.ownName = ownName;
		this.ownIcon = ownIcon;
		this.ownJob = ownJob;
		this.ownLevel = ownLevel;
		this.ownUuid = ownUuid;
		this.ownShowJob = ownShowJob;
		this.downNum = downNum;
		this.downPrice = downPrice;
		this.price = price;
		this.ownSex = ownSex;
		this.paperId = paperId;
		this.version = version;
		this.selltype = selltype;
	}

	/**
	 * Returns null when isSuccess is false or when any required getter throws; the response text
	 * is parsed twice, once inside isSuccess and once here.
	 */
	public static ShowDetail parse(final String result) {
		ShowDetail info = null;
		final boolean isSuccess = isSuccess(result);

		try {
			if (isSuccess) {
				final JSONObject resultJSONObject = new JSONObject(result)
						.getJSONObject("result");

				final long showId = resultJSONObject.getLong("id");
				final long paperId = resultJSONObject.getLong("paperid");

				String title = resultJSONObject.getString("title");
				title = URLDecoder.decode(title);

				String typeName = resultJSONObject.getString("type_name");
				typeName = URLDecoder.decode(typeName);

				// The raw size text only gets a unit suffix, with no conversion, so "12.5" becomes
				// "12.5MB".
				final String fileSize = resultJSONObject.getString("file_size")
						+ "MB";

				String author = resultJSONObject.getString("author");
				author = URLDecoder.decode(author);

				final String md5 = resultJSONObject.getString("md5");
				final String uuid = resultJSONObject.getString("uuid");
				final int version = resultJSONObject.getInt("version");
				// The numeric "vercode" is stored as text, so 37 becomes "37".
				final String versionCode = String.valueOf(resultJSONObject
						.getInt("vercode"));
				final String icon = resultJSONObject.getString("ico");

				// replaceAll takes a regular expression, but a single space has no special meaning
				// there, so every space is swapped literally before DensityUtil.decode runs.
				String resPath = resultJSONObject.getString("res_path");
				// Spaces in the received path stand for '+'
				resPath = DensityUtil.decode(resPath.replaceAll(" ", "+"));
				// Can be null when "imgs" is missing or empty, and that null is stored without
				// failing the parse.
				final String titleImage = resolveTitleImage(resultJSONObject);

				// The local file name depends on the id alone, e.g. id 42 gives unlockerPath
				// followed by "42.lv", so details sharing an id map to the same file.
				final String localPath = StoragePaths.unlockerPath + showId
						+ ".lv";

				final int dailyCount = resultJSONObject.getInt("dc");
				final int showCount = resultJSONObject.getInt("sc");
				final int downCount = resultJSONObject.getInt("dn");
				final int updateDownCount = resultJSONObject.getInt("ludc");

				final String lastPage = resultJSONObject.getString("lp");
				final String description = resultJSONObject.getString("desc");
				final int communityCount = resultJSONObject
						.getInt("communityCount");

				final JSONObject updateTimeJSONObject = resultJSONObject
						.getJSONObject("UPDATE_TIME");
				// "time" is read as epoch milliseconds and formatted as year-month-day in the
				// device's default time zone, e.g. 0 becomes 1970-01-01 under UTC.
				final long dateLong = updateTimeJSONObject.getLong("time");
				final String date = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date(dateLong));

				// The label string is decoded before it is split on commas, so an encoded comma
				// also splits; empty pieces are dropped, e.g. "a,,b" gives [a, b], and an absent
				// "label" leaves the list empty.
				List labels = new ArrayList();
				if (resultJSONObject.has("label")) {
					if(resultJSONObject.getString("label") != null){
						String labString = URLDecoder.decode(resultJSONObject
								.getString("label"));
						String[] labs = labString.split(",");
						for (String string : labs) {
							if (string != null && string.length() != 0) {
								labels.add(string);
							}
						}
					}
				}


				final String userImage = resultJSONObject.getString("userImg");

				final int userSex = resultJSONObject.getInt("userSex");
				final int userLevel = resultJSONObject.getInt("level");

				String jobName = resultJSONObject.getString("jobName");
				jobName = URLDecoder.decode(jobName);

				String ownName = resultJSONObject.getString("ownname");
				ownName = URLDecoder.decode(ownName);

				int ownLevel = resultJSONObject.getInt("ownlevel");
				String ownIcon = resultJSONObject.getString("ownico");
				int ownShowJob = resultJSONObject.getInt("ownshowjob");
				String ownuuid = resultJSONObject.getString("ownuuid");
				int ownjob = resultJSONObject.getInt("ownjob");

				int downNum = resultJSONObject.getInt("downnum");
				int downPrice = resultJSONObject.getInt("downprice");
				int price = resultJSONObject.getInt("price");
				int ownSex = resultJSONObject.getInt("ownsex");
				int showJob = resultJSONObject.getInt("showjob");
				
				// "selltype" and "label" are the only optional keys here; "selltype" defaults to
				// 0, while every other key throws if absent.
				int selltype = 0;
				if(resultJSONObject.has("selltype")){
					selltype = resultJSONObject.getInt("selltype");
				}

				// reserved1, reserved2 and reserved3 are passed as empty strings on this path.
				info = new ShowDetail(showId, title, md5, uuid,
						"", resPath, fileSize, 
						"", "", 
						typeName, author, titleImage, icon, localPath,
						dailyCount, versionCode, showCount, 
						downCount, updateDownCount, 
						lastPage, description,
						communityCount, 
						date, 
						labels,
						userImage,
						userSex,
						userLevel,
						jobName,
						ownName,
						ownLevel,
						ownIcon,
						ownShowJob,
						ownuuid,
						ownjob,
						downNum,
						downPrice,
						
						price,
						ownSex,
						paperId,
						version,
						selltype,
						showJob);
			}

		} catch (final JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Starts from the "img" of the first "imgs" entry and replaces it with "title_page_max" only
	 * when isWifiEnabled is true and that value is non-empty and names a .png or .jpg. If "imgs"
	 * is missing or empty the result is null; if the exception comes after the first image was
	 * read, that image is kept.
	 */
	private static String resolveTitleImage(final JSONObject showDetailJSON) {
		String titleImage = null;
		try {
			final JSONArray imgsArray = showDetailJSON.getJSONArray("imgs");
			final JSONObject jsonObject = imgsArray.getJSONObject(0);
			titleImage = jsonObject.getString("img");
			if (DeviceInfo.getInstance().isWifiEnabled()
					&& showDetailJSON.has("title_page_max")
					&& !android.text.TextUtils.isEmpty(showDetailJSON
							.getString("title_page_max"))) {
				final String max = showDetailJSON.getString("title_page_max");
				// This is a substring test, so a value such as "a.jpg?x=1" also qualifies.
				if (max.contains(".png") || max.contains(".jpg")) {
					titleImage = max;
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return titleImage;
	}

	/**
	 * True only when the text parses as a JSON object whose "code" reads as the integer 1;
	 * unparsable text, a missing "code", a non-numeric "code" or any other number gives false.
	 */
	private static boolean isSuccess(final String result) {
		try {
			final JSONObject obj = new JSONObject(result);
			if (obj.has("code")) {
				final int code = obj.getInt("code");
				if (code == 1) {
					return true;
				}
			}
		} catch (final JSONException e) {
			return false;
		}
		return false;
	}
}
