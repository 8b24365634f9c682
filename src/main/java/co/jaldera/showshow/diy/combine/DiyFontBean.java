package co.jaldera.showshow.diy.combine;

import android.os.Environment;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DiyFontBean {

	private String downcount;
	private String downpath;
	private long id;
	private String name;
	private String savepath;
	private String size;
	private int size_int;
	private boolean isDownloaded = false;

	/**
	 * Takes a size in KB. Below 1024 it prints as is, so 800 gives "800KB". Otherwise it divides
	 * by 1024 and cuts the float text one digit after the point, so 2500 gives 2.4414062 and then
	 * "2.4MB".
	 */
	private static String formatSize(int sizeInt) {

		if (sizeInt < 1024) {

			return sizeInt + "KB";
		} else {
			String sizeFloat = sizeInt / 1024f + "";

			return sizeFloat.substring(0, sizeFloat.lastIndexOf(".") + 2)
					+ "MB";
		}
	}

	public static List getAllDiyFontBeans(String response) {

		HashMap switchMap = 
				   MyApplication.instance.getCommonParams();
		List beans = new ArrayList();

		// 添加默认字体
		beans.add(getDefaultBean());

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("result");
			int nums = jsonArray.length();
			for (int i = 0; i < nums; i++) {
				beans.add(getInstance(jsonArray.getJSONObject(i), switchMap));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed response empties the whole list, default entry included, so callers get
			// zero fonts rather than a partial list.
			beans.clear();
		}
		return beans;
	}

	private static DiyFontBean getDefaultBean() {
		// 创建默认bean
		DiyFontBean bean = new DiyFontBean();
		// Id -1 and downcount "-1" mark the default font. It has no URL, save path or size, and it
		// counts as downloaded so it is never fetched.
		bean.id = -1;
		bean.downcount = "-1";
		bean.name = "系统默认字体";
		bean.isDownloaded = true;
		return bean;
	}

	private static DiyFontBean getInstance(JSONObject jsonObject, HashMap switchMap)
			throws JSONException {

		DiyFontBean bean = new DiyFontBean();
		long id = jsonObject.getLong("id");
		String name = URLDecoder.decode(jsonObject.getString("font_name"));

		bean.id = id;
		bean.name = name;
		bean.size = formatSize(jsonObject.getInt("size"));
		bean.size_int = jsonObject.getInt("size");
		bean.downcount = jsonObject.getString("down_num");
		bean.downpath = SizeUtils.buildUrl(jsonObject.getString("downpath"),
				switchMap);
		// new File(name).getName() keeps only the text after the last slash of the decoded name,
		// so the file is placed directly in the cache folder.
		bean.setSavepath(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ldshowshow/cache/"
				+ new File(name).getName() + ".ttf");

		if (MyApplication.instance.getDownloadManager().isDownloaded(id,
				ResourceType.DiyFont)) {
			bean.setDownloaded(true);
		} else {
			bean.setDownloaded(false);
		}
		return bean;
	}

	public static DownloadInfo toDownloadTask(DiyFontBean bean) {

		return TaskFactory.createTask(bean.getId(), bean.getName(),
				bean.getSavepath(), bean.getDownpath(), "",
				ResourceType.DiyFont);
	}

	public final String getDowncount() {
		return downcount;
	}

	final String getDownpath() {
		return downpath;
	}

	public final long getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	final String getSavepath() {
		return savepath;
	}

	public final String getSize() {
		return size;
	}

	public final int getSize_int() {
		return size_int;
	}

	public final boolean isDownloaded() {
		return isDownloaded;
	}

	final void setDowncount(String downcount) {
		this.downcount = downcount;
	}

	public final void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	final void setDownpath(String downpath) {
		this.downpath = downpath;
	}

	final void setId(long id) {
		this.id = id;
	}

	final void setName(String name) {
		this.name = name;
	}

	final void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	final void setSize(String size) {
		this.size = size;
	}

	final void setSize_int(int size_int) {
		this.size_int = size_int;
	}
}
