/*
 * Parses show list responses into ShowItem records and reads the page count from the same kind of
 * response. Each public parser first runs isSuccess, which requires a "code" of 1, and then parses
 * the body a second time. Any failure gives -1 for the page count or an empty list. Each item gets
 * its local file path from StoragePaths and its id, and equality follows the id.
 */
package co.jaldera.showshow.model.show2;

import co.jaldera.showshow.global.StoragePaths;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀秀真实数据模型
 */
public final class ShowItem {
	
	public final long id; //秀秀ID
	public final String title; //秀秀名称
	public final String downloadCount; //下载次数
	public final double fileSize; //文件大小
	/**
	 * Not final; parseList always sets it to "false".
	 */
	public String flag = "false";
	public final String author; //作者
	public final String titlePage; //标题页
	public final String localPath; //本地路径
	public final String downloadUrl; //秀秀下载路径
	
	public boolean equals(Object o) {
		if (o instanceof ShowItem) {
			return o.hashCode() == this.hashCode();
		}
		return false;
	}
	
	public int hashCode() {
		return (int) id;
	}
	
	/**
	 * Returns -1 when the response is null, lacks code 1, or has no integer "pagenum".
	 */
	public static int parsePageNum(final String response) {
		int pageNum = -1;
		if (isSuccess(response)) {
			try {
				pageNum = new org.json.JSONObject(response).getInt("pagenum");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pageNum;
	}
	
	@SuppressWarnings("rawtypes")
	public static List parseList(final String response) {
		List<ShowItem> list = new LinkedList<ShowItem>();
		if (isSuccess(response)) {
			try {
				JSONObject root = new JSONObject(response);
				JSONArray jsonArr = root.getJSONArray("results");
				int countForJson = jsonArr.length();
				for (int i = 0; i < countForJson; i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					final long id = jsonObj.getLong("id");
					final String title = URLDecoder.decode(jsonObj.getString("title"));
					final String iSp = jsonObj.getString("titlePage");
					// vercode, lp and dc are read only so that their absence throws and drops the
					// whole list.
					jsonObj.getString("vercode");
					final String downloadCount = URLDecoder.decode(jsonObj.getString("downloadCount"));
					jsonObj.getString("lp");
					jsonObj.getInt("dc");
					// For id 42 this is StoragePaths.wallpaperPath followed by "42.ld".
					final String localPath = StoragePaths.wallpaperPath + id + ".ld";
					final String downloadPath = jsonObj.getString("downurl");
					final String author = URLDecoder.decode(jsonObj.getString("author"));
					final double fileSize = jsonObj.getDouble("filesize");
					// selltype is optional here and its value is discarded.
					if (jsonObj.has("selltype")) {
						jsonObj.getInt("selltype");
					}
					
					list.add(new ShowItem(id, title, iSp, downloadCount, "false", localPath, downloadPath, fileSize, author));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				list.clear();
			}
		}
		return list;
	}
	
	private static boolean isSuccess(String response) {
		if (response != null) {
			try {
				JSONObject root = new JSONObject(response);
				// Both the key check and the value 1 are needed; a missing code, any other value
				// or unparseable text all give false.
				if (root.has("code") && root.getInt("code") == 1) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private ShowItem(long id, String title, String titlePage, String downloadCount, String flag, String localPath, String downloadUrl, double fileSize, String author) {
		this.downloadCount = downloadCount;
		this.id = id;
		this.title = title;
		this.titlePage = titlePage;
		this.flag = flag;
		this.localPath = localPath;
		this.downloadUrl = downloadUrl;
		this.fileSize = fileSize;
		this.author = author;
	}
}
