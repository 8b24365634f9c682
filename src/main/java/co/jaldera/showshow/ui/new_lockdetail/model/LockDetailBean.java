/*
 * Turns a lock-screen detail response into an immutable bean. inflateDataByJson is the entry
 * point: it checks the response with ResponseParser.isValid and then lets getDataBean read the
 * "result" object field by field. getImgUrl chooses the display image. Any JSONException or
 * IllegalArgumentException, such as a missing field or a bad URL escape, is caught and gives null
 * instead of a partial bean.
 */
package co.jaldera.showshow.ui.new_lockdetail.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.global.JobNames;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.model.OwnerBean;
import co.jaldera.showshow.model.UserBean;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class LockDetailBean{

	public final long _lockId;
	public final long _paperId;

	public final String _titleName;

	public final String _disPlayImg;
	public final String _ico;
	public final boolean _isShowJob;         // 是否显示工作 0 不显示 1 显示
	public final boolean _belongerIsShowJob; // 题图用户是否显示工作 0 不显示 1 显示
	public final UserBean _userBean;
	public final OwnerBean _belongerBean;         // 提图拥有者的信息

	public final int _downPrice;  // 下载所需龙珠
	public final int _price;      // 锁屏解锁价格

	public final String _md5;
	public final String _savePath;
	public final String _vercode;

	public final int _shareCount;     // 锁屏分享数
	public final int _useCount;       // 锁屏使用数
	public final int _likeCount;      // 锁屏喜欢数

	/**
	 * Holds the update time already formatted as yyyy-MM-dd, not a raw timestamp.
	 */
	public final String _publishTime; // 亮屏发布时间

	/**
	 * Holds non-empty label strings; the list is empty when the response has no labels.
	 */
	public final List _labels;        // 锁屏标签
	/**
	 * Filled from the response's "version" field.
	 */
	public final int _minSupportAppCode; // 支持的最小版本号

	public LockDetailBean(long _LockId, long _PaperId, String _TitleName, String _DisPlayImg, 
			String _Ico, boolean _IsShowJob, boolean _BelongerIsShowJob, UserBean _UserBean, OwnerBean _BelongerBean,
			int _DownPrice, int _Price, String _Md5, String _SavePath,
			String _VerCode, int _ShareCount, int _UseCount, int _LikeCount,
			String _PublishTime, List _Labels, int _MinSupportAppCode) {

		super();
		this._lockId = _LockId;
		this._paperId = _PaperId;
		this._titleName = _TitleName;
		this._disPlayImg = _DisPlayImg;
		this._ico = _Ico;
		this._isShowJob = _IsShowJob;
		this._belongerIsShowJob = _BelongerIsShowJob;
		this._userBean = _UserBean;
		this._belongerBean = _BelongerBean;
		this._downPrice = _DownPrice;
		this._price = _Price;
		this._md5 = _Md5;
		this._savePath = _SavePath;
		this._vercode = _VerCode;
		this._shareCount = _ShareCount;
		this._useCount = _UseCount;
		this._likeCount = _LikeCount;
		this._publishTime = _PublishTime;
		this._labels = _Labels;
		this._minSupportAppCode = _MinSupportAppCode;
	}

	private static LockDetailBean getDataBean(String jsonData) throws JSONException {
		LockDetailBean info = null;
		JSONObject json = new JSONObject(jsonData);		
		JSONObject object = json.getJSONObject("result");
		// Every getInt, getLong and getString here throws JSONException when its key is missing.
		// That aborts the whole parse, which inflateDataByJson then turns into null.
		long _id = object.getLong("id");
		long _paperid = object.getLong("paperid");
		// The one-argument URLDecoder.decode uses the platform default charset and throws
		// IllegalArgumentException on malformed escapes; inflateDataByJson catches that exception.
		String _title = URLDecoder.decode(object.getString("title"));
		boolean _showjob = object.getInt("showjob") == 1;// 设置页返回的參数0为不显示。1为显示，在装成bool型
		boolean _belongershowjob = object.getInt("ownshowjob") == 1;// 题图用户是否显示工作 0 不显示 1 显示

		String username = URLDecoder.decode(object.getString("author"));
		String useruuid = object.getString("uuid");
		String userico = object.getString("userImg");
		int usersex = object.getInt("userSex");
		int userll = object.getInt("level");
		String jobName = URLDecoder.decode(object.getString("jobName"));
		UserBean userBean = new UserBean(useruuid, username,userico,jobName,usersex,userll);
		
		String belongername = URLDecoder.decode(object.getString("ownname"));
		int belongerll = object.getInt("ownlevel");
		int belongersex = object.getInt("ownsex");
		String qqico = object.getString("ownico");
		String belongeruuid = object.getString("ownuuid");
		
		// The owner's job comes as a numeric code mapped through JobNames, while the author's job
		// above arrives as decoded text.
		String onJob = JobNames.getName(object.getInt("ownjob"));
		
		OwnerBean ownerBean = new OwnerBean(belongeruuid,belongername,qqico,onJob,belongersex,belongerll);
		
		String md5 = object.getString("md5");
		int version = object.getInt("version");
		// The numeric vercode is kept as a String, for example 12 becomes "12".
		String vercode = String.valueOf(object.getInt("vercode"));
		String ico = object.getString("ico");
		String picurls = getImgUrl(ContextHolder.appContext, object);
		// The path is derived from the lock id, so id 42 gives unlockerPath + "42.lv".
		String savepath = StoragePaths.unlockerPath + _id + ".lv";
		int useCount = object.getInt("ludc");
		int likeCount = object.getInt("lc");
		long timeMills = object.getJSONObject("UPDATE_TIME").getLong("time");
		@SuppressWarnings("deprecation")
		String dateTime = new java.text.SimpleDateFormat("yyyy-MM-dd")
				.format(timeMills);
		List list = new ArrayList();
		if(object.has("label")) {
			if (object.getString("label") != null){
				String labels = URLDecoder.decode(object.getString("label"));
				// Empty pieces are dropped, so "a,,b" yields [a, b] and a trailing comma adds
				// nothing.
				for (String str : labels.split(",")) {
					if (str !=null && str.length() != 0){
						list.add(str);
					}
				}
			}
		}

		// 付费资源字段
		int useLuzuan = object.getInt("downprice");
		int zmxPrice =  object.getInt("price");
		int shareCount = object.getInt("sc");
		info = new LockDetailBean(_id, _paperid, _title, picurls, ico, _showjob, _belongershowjob,
				userBean, ownerBean,useLuzuan,zmxPrice, md5, savepath, vercode, shareCount, useCount, likeCount, dateTime, list, version);
		return info;
	}

	// 高清优先的题图url
	private static String getImgUrl(Context con, JSONObject jsonObject){
		// Returns null when "imgs" is missing or has no first entry, because the JSONException is
		// caught before url is assigned.
		String url = null;
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("imgs");
			JSONObject tempObject = jsonArray.getJSONObject(0);
			url = tempObject.getString("img");

			// wifi开关 高清优先的题图url
			if(DeviceInfo.getInstance().isWifiEnabled()){
				if (!jsonObject.has("title_page_max") || TextUtils.isEmpty(jsonObject.getString("title_page_max"))){
					return url;
				}
				String temp = jsonObject.getString("title_page_max");
				if (!temp.contains(".png") && !temp.contains(".jpg")){
					return url;
				}
				url = temp;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;

	}

	public static LockDetailBean inflateDataByJson(String jsonData) {
		LockDetailBean bean = null;
		// The validity check repeats the one made by FetchUnlockerDetailActionNew, so this method
		// can also be called on unchecked text.
		if(ResponseParser.isValid(jsonData)){
			try {
				bean = getDataBean(jsonData);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
}
