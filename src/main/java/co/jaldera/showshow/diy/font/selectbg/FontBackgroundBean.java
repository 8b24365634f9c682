/*
 * Turns a listing JSON reply into beans. Each bean holds an id, a preview image address, a local
 * file path under the font background folder and a download address. getFontBackgroundBean wraps a
 * bean into a picture download task.
 */
package co.jaldera.showshow.diy.font.selectbg;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontBackgroundBean
{
	/**
	 * Returns null rather than a partial list if the reply or any entry fails to parse. Controller
	 * treats that the same as an empty page.
	 */
	public static List<FontBackgroundBean> getBeans(String result)
	{
		List<FontBackgroundBean> beans = new ArrayList<FontBackgroundBean>();
		try
		{
			JSONObject jobj = new JSONObject(result);
			JSONArray jarray = jobj.getJSONArray("results");
			for (int i = 0; i < jarray.length(); i++)
			{
				JSONObject obj = jarray.getJSONObject(i);
				int bid = obj.getInt("");
				String showImg = obj.getString("iconpath");
				String imgDownUrl = obj.getString("downpath");
				// The local path is the storage folder followed by the id as text, so entries with
				// equal ids share one file.
				String imgPath = StoragePaths.fontBackgroundPath + bid + "";
				beans.add(new FontBackgroundBean(bid, showImg, imgPath, imgDownUrl));
			}
			return beans;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Yields -1 for a null reply, or when pagenum is missing or can't be read as a number. That
	 * leaves Controller.hasMoreData false.
	 */
	public static int getTotalPage(String result)
	{
		int page = -1;
		if (result != null)
		{
			try
			{
				JSONObject jobj = new JSONObject(result);
				page = jobj.getInt("pagenum");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return page;
	}

	public final int _id;
	public final String _showImg;
	public final String _imgpath;
	private final String _imgdownUrl;

	private FontBackgroundBean(int i, String show, String path, String down)
	{
		_id = i;
		_showImg = show;
		_imgpath = path;
		_imgdownUrl = down;
	}

	/**
	 * Reads only from the argument, not from this instance.
	 */
	public DownloadInfo getFontBackgroundBean(FontBackgroundBean fb)
	{
		return TaskFactory.createTask(fb._id, "", fb._imgpath, fb._imgdownUrl, fb._showImg, ResourceType.Pic);
	}
}
