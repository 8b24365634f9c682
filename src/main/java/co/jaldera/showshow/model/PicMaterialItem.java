/*
 * Parses a picture-material record from a JSON reply and turns it into a download task. The local
 * path is derived from the id. toResource passes the server file path, the local path and the
 * title to TaskFactory as a PicMaterial task.
 */
package co.jaldera.showshow.model;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;

public final class PicMaterialItem {

	public static PicMaterialItem parse(String json) {
		PicMaterialItem item = null;
		// Any missing or mistyped key in result leaves item null, so parse returns null rather
		// than a partial item.
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(json);
			org.json.JSONObject object = jsonObject.getJSONObject("result");

			int id = object.getInt("id");
			int useCount = object.getInt("use_count");
			int useLogin = object.getInt("use_login");

			int sc = object.getInt("sc");
			int dc = object.getInt("dc");

			String title = object.getString("title_page_center");
			String filePath = object.getString("file_path");

			// For id 42, this is StoragePaths.materialPath followed by 42.lc.
			String storagePath = StoragePaths.materialPath + id + ".lc";

			item = new PicMaterialItem(id, useCount, useLogin, title, filePath, sc, dc, storagePath);

		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * item must be non-null, since its fields are read directly.
	 */
	public static DownloadInfo toResource(PicMaterialItem item) {
		return TaskFactory.createTask(item.id, "", item.localPath, item.filePath, item.title, ResourceType.PicMaterial);
	}


	public final int id;

	public final int useCount;
	public final int useLogin;

	public final int sc;
	public final int dc;

	public final String title;
	/** 存于服务器的资源文件路径 */
	private final String filePath;
	/** 存于本地的资源文件路径 */
	public final String localPath;


	private PicMaterialItem(int id, int useCount, int useLogin, String title, String filePath, int sc, int dc, String localPath) {
		this.id = id;
		this.useCount = useCount;
		this.useLogin = useLogin;
		this.title = title;
		this.filePath = filePath;
		this.sc = sc;
		this.dc = dc;
		this.localPath = localPath;
	}
}
