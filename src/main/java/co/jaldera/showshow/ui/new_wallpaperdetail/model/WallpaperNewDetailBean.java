/*
 * Turns a JSON wallpaper-detail response into an object holding display data, author, counts,
 * unlock state and download metadata. The object can then build download tasks for the wallpaper
 * file or for an APK. getBeans decodes URL-encoded text fields and formats the update time. It
 * also picks the display image by network state through getImgUrl.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.model.UserBean;
import co.jaldera.showshow.util.density.DensityUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class WallpaperNewDetailBean {
	public final long _wallpaperId;
	public final String _titleName;
	public final String _displayImg;
	public final int _useCount;
	public final int _shareCount;
	public final String _createTime;
	public final List _labels;
	public final String _downLDFileUrl;
	public final UserBean _userBean;
	public final boolean _isShowJob;
	public boolean _isUnlocker;
	/**
	 * Filled from the JSON "version" field.
	 */
	public final int _minSupportAppCode;
	public final String _savePath;
	public final String _vercode;
	public final String _ico;
	public final String _downApkFileUrl;
	public final String _md5;
	public int _likeCount;
	
	public boolean _isRate;
	public long _unlockId;

	public WallpaperNewDetailBean(long id, String titleName, String displayImg,	int use,
			int share, String updatetime, List labels,	String ld, UserBean userBean,
			boolean isShowJob, boolean isUnlockd, int minSupportAppCode, String savePath,
			String vercode, String ico, String downApkFileUrl, String md5, int likeCount,
			boolean isRate, long unlockId) {
		this._wallpaperId = id;
		this._titleName = titleName;
		this._displayImg = displayImg;
		this._useCount = use;
		this._shareCount = share;
		this._createTime = updatetime;
		this._labels = labels;
		this._downLDFileUrl = ld;
		this._userBean = userBean;
		this._isShowJob = isShowJob;
		this._isUnlocker = isUnlockd;
		this._minSupportAppCode = minSupportAppCode;
		this._savePath = savePath;
		this._vercode = vercode;
		this._ico = ico;
		this._downApkFileUrl = downApkFileUrl;
		this._md5 = md5;
		this._likeCount = likeCount;
		this._isRate = isRate;
		this._unlockId = unlockId;
	}

	/**
	 * Expects {"result": {...}}. Any missing required key, wrong type or malformed URL escape
	 * returns null after printing the stack trace. "label", "userSex" (default 1) and "israte"
	 * (default false) are optional, and "unlockid" is read only when "hasUnlock" is 1.
	 */
	public static WallpaperNewDetailBean getBeans(String detila) {
		 WallpaperNewDetailBean bean =null;
		 try {
			JSONObject jsonResult  = new JSONObject(detila).getJSONObject("result");
			
			long id  = jsonResult.getLong("id");
			// The one-argument URLDecoder.decode uses the platform default charset and throws
			// IllegalArgumentException on a malformed % escape, which is caught below.
			String title = URLDecoder.decode(jsonResult.getString("title"));
			String img = getImgUrl(ContextHolder.appContext,jsonResult);
			int use  = jsonResult.getInt("ludc");
			int share = jsonResult.getInt("sc");
			// UPDATE_TIME.time is read as epoch milliseconds; SimpleDateFormat formats the Long to
			// yyyy-MM-dd in the default time zone.
			long timeM = jsonResult.getJSONObject("UPDATE_TIME").getLong("time")  ;
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			String updatetime =s.format(timeM) ;

			List labels = new ArrayList();
			// The label value is one URL-encoded, comma-separated string, and empty pieces are
			// dropped. For example, "a,,b" splits to [a, "", b] and keeps [a, b].
			if (jsonResult.has("label")&& null!=jsonResult.getString("label")) {
				String labelvalues =URLDecoder.decode(jsonResult.getString("label"));
				String[]lable = labelvalues.split(",");
				for (String labe2 : lable) {
					if(null!=labe2 && labe2.length()!=0)
						labels.add(labe2);
				}
			}

			// res_path is the wallpaper file URL, while file_path below is the APK URL. Spaces
			// become '+' before DensityUtil.decodePath.
			String ld = DensityUtil.decodePath(jsonResult.getString("res_path")
					.replaceAll(" ", "+"));
			
			final String uuid =jsonResult.getString("uuid");
			final String userName = URLDecoder.decode(jsonResult.getString("author"));
			final String userImg = jsonResult.getString("userImg");
			final String userJobName = URLDecoder.decode(jsonResult.getString("jobName"));
			final int userSex =jsonResult.has("userSex")?jsonResult.getInt("userSex"):1;
			final int userLevel = jsonResult.getInt("level");
			final UserBean userBean = new UserBean(uuid, userName, userImg, userJobName, userSex, userLevel);
			final boolean isShowJob = jsonResult.getInt("showjob")==1;
			final boolean isUnlockd  = jsonResult.getInt("hasUnlock")==1;
			final int version = jsonResult.getInt("version");
			// The local file is named by id; for example, id 42 gives wallpaperPath + "42.ld".
			final String savePath = StoragePaths.wallpaperPath+id+".ld";
			final String vercode = String.valueOf(jsonResult.getInt("vercode"));
			final String ico = jsonResult.getString("ico");
			final String downApkFileUrl = jsonResult.getString("file_path");
			final String md5 = jsonResult.getString("md5");
			final int likeCount = jsonResult.getInt("lc");
			final long unlockId  = isUnlockd?jsonResult.getLong("unlockid"):0;
			// optInt gives 0 when "israte" is missing, which yields false.
			final boolean isRate = jsonResult.optInt("israte")==1;
			bean = new WallpaperNewDetailBean(id,title,img,use,share,updatetime,labels,
														ld,userBean,isShowJob,isUnlockd,version,savePath,
														vercode,ico,downApkFileUrl,md5,likeCount,isRate,unlockId);
		} catch (JSONException | IllegalArgumentException e) {
			e.printStackTrace();
			bean = null ;
		}
		return bean;
	}
	
	// On wifi the larger title image is preferred when it is a png or jpg.
	private static String getImgUrl(Context context,JSONObject jsonResult){
		// Stays null if "imgs" is missing or empty, because that JSONException is only logged
		// here; getBeans then builds a bean with a null display image.
		String targetImgUrl = null;
		try {
			targetImgUrl = jsonResult.getJSONArray("imgs").getJSONObject(0).getString("img");
			if(DeviceInfo.getInstance().isWifiEnabled()){
				if(jsonResult.has("title_page_max") && !TextUtils.isEmpty(jsonResult.getString("title_page_max"))){
					String titleMaxImg = jsonResult.getString("title_page_max");
					// A substring test, not a suffix test, so a URL such as "x.jpg?s=1" also
					// qualifies.
					if(titleMaxImg.contains(".png") || titleMaxImg.contains(".jpg"))
						targetImgUrl = titleMaxImg;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return targetImgUrl;
	}
	
	/**
	 * Uses the bean argument, not this instance. The APK is saved as apkPath + id + ".apk" and
	 * downloaded from file_path.
	 */
	public DownloadInfo getDownloadApkBean(WallpaperNewDetailBean bean) {
		return TaskFactory.createTask(bean._wallpaperId, bean._titleName,
				StoragePaths.apkPath + bean._wallpaperId + ".apk",
				bean._downApkFileUrl, bean._displayImg, ResourceType.Apk); 
	}
	
	/**
	 * Saves to _savePath from the res_path URL, passing vercode, an empty string and ico as extra
	 * arguments.
	 */
	public DownloadInfo getDownloadWallpaperBean(WallpaperNewDetailBean bean) {
		return TaskFactory.createTask(bean._wallpaperId, bean._titleName, bean._savePath, 
				bean._downLDFileUrl,bean._displayImg, ResourceType.WallPaper, 
				bean._vercode, "", bean._ico);
	}
	
}
