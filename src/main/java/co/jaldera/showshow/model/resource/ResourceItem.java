/*
 * Turns the "results" array of a JSON response into immutable ResourceItem records. Each record
 * combines uploader info (sex, avatar, level, job) with the resource's ids, title, cover, download
 * count, size and remote path. Each item's localPath is built from StoragePaths.unlockerPath, the
 * item id and a .lv suffix. Objects are created only through parseList, because the constructor is
 * private.
 */
package co.jaldera.showshow.model.resource;

import co.jaldera.showshow.global.StoragePaths;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceItem {

	public final int sex;
	public final String image;
	public final int level;
	public final String jobName;
	public final long paperId;
	public final long id;
	public final String title;
	public final String cover;
	public final int downloadNum;
	public final String fileSize;
	public final String resPath;
	public final String localPath;

	private ResourceItem(final int sex, final String image, final int level,
			final String jobName, final long paperId, final long id,
			final String title, final String cover, final int downloadNum,
			final String fileSize, final String resPath, final String localPath) {
		this.sex = sex;
		this.image = image;
		this.level = level;
		this.jobName = jobName;
		this.paperId = paperId;
		this.id = id;
		this.title = title;
		this.cover = cover;
		this.downloadNum = downloadNum;
		this.fileSize = fileSize;
		this.resPath = resPath;
		this.localPath = localPath;
	}

	/**
	 * Any JSONException, including a missing key in one entry, ends the loop; the items parsed
	 * before it are still returned.
	 */
	public static List parseList(final String jsonStr) {
		final List collection = new ArrayList();
		try {
			final JSONArray resultObj = new JSONObject(jsonStr)
					.getJSONArray("results");

			final int length = resultObj.length();
			for (int i = 0; i < length; ++i) {
				final JSONObject itemObj = resultObj.getJSONObject(i);

				itemObj.getString("uuid");
				URLDecoder.decode(itemObj.getString("username"));
				final int sex = itemObj.getInt("sex");
				final String image = itemObj.getString("image");
				itemObj.getInt("showjob");
				itemObj.getInt("job");
				final int level = itemObj.getInt("level");
				final String jobName = URLDecoder.decode(itemObj
						.getString("jobName"));
				final long paperId = itemObj.getLong("paperid");
				final long id = itemObj.getLong("id");
				final String title = URLDecoder.decode(itemObj
						.getString("title"));
				URLDecoder.decode(itemObj.getString("t"));
				final String cover;
				// The cover is the first imgs entry's img when imgs exists and is non-empty.
				// Otherwise the title_page value is used, and that key must then be present.
				if (itemObj.has("imgs")
						&& itemObj.getJSONArray("imgs").length() != 0)
					cover = itemObj.getJSONArray("imgs").getJSONObject(0)
							.getString("img");
				else
					cover = itemObj.getString("title_page");
				// downnum is optional and defaults to 0.
				int downloadNum = 0;
				if (itemObj.has("downnum"))
					downloadNum = itemObj.getInt("downnum");
				final String fileSize = itemObj.getString("file_size");
				final String resPath = itemObj.getString("res_path");
				// For example, id 42 gives unlockerPath followed by "42.lv".
				final String localPath = new StringBuilder(
						String.valueOf(StoragePaths.unlockerPath)).append(id).append(".lv")
						.toString();

				collection.add(new ResourceItem(sex, image, level, jobName,
						paperId, id, title, cover, downloadNum, fileSize,
						resPath, localPath));

			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return collection;
	}
}
