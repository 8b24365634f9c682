/*
 * Holds a user's profile as parsed from a JSON reply, with getters for most fields. parse fills an
 * instance made by the public constructor. uuid and ssid come from the top level and the rest from
 * the nested info object, with text fields URL-decoded as UTF-8. The login type is looked up
 * through ProcessInfoDbHelper by uuid. clone copies the instance through a private copy
 * constructor.
 */
package co.jaldera.showshow.model;

import co.jaldera.showshow.R;
import android.content.Context;
import android.text.TextUtils;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.util.process.ProcessInfoDbHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;

/**
 * @see UserSummary
 */
public final class UserInfo implements Serializable, Cloneable {

	/**
	 * Every field stays null or 0 until parse is called.
	 */
	public UserInfo() {
	}

	public UserInfo parse(org.json.JSONObject object) throws JSONException {
		// This sits outside the try, so a missing info object throws JSONException to the caller.
		org.json.JSONObject userInfo = object.getJSONObject("info");
		try {
			// Fields are assigned in order on this instance, so a missing or mistyped key throws
			// JSONException midway and leaves the earlier fields already set.
			this.uuid = object.getString("uuid");
			this.ssid = object.getString("ssid");
			// URLDecoder turns plus signs into spaces and throws IllegalArgumentException on a
			// malformed percent escape, which this method does not catch.
			this.name = URLDecoder.decode(userInfo.getString("name"), "UTF-8");
			// image is kept as received, not decoded.
			this.image = userInfo.getString("image");
			this.sex = userInfo.getInt("sex");
			this.age = userInfo.getInt("age");
			this.job = userInfo.getInt("job");
			this.jobName = URLDecoder.decode(userInfo.getString("jobName"), "UTF-8");
			this.showJob = userInfo.getInt("showjob");
			this.coin = userInfo.getInt("coin");
			this.xiucoin = userInfo.getInt("xiucoin");
			this.charm = userInfo.getInt("charm");
			this.bindmobed = userInfo.getInt("bindmobed");
			this.infoedited = userInfo.getInt("infoedited");
			this.secreted = userInfo.getInt("secreted");
			this.level = userInfo.getInt("level");
			this.levelName = URLDecoder.decode(userInfo.getString("levelName"), "UTF-8");
			this.birthday = URLDecoder.decode(userInfo.getString("birthday"), "UTF-8");
			this.constellation = URLDecoder.decode(userInfo.getString("constellation"), "UTF-8");
			this.addressName = URLDecoder.decode(userInfo.getString("addressName"), "UTF-8");
			this.comment = URLDecoder.decode(userInfo.getString("comment"), "UTF-8");

			// LoginType
			String uuid = this.getUuid();
			LoginType loginType = LoginType.Unknown;
			Context context = ContextHolder.appContext;
			ProcessInfoDbHelper helper = new ProcessInfoDbHelper(context);
			// The stored login type for this uuid is compared, ignoring case, with three string
			// resources; an empty value or no match leaves Unknown.
			String tempLoginType = helper.getTempLoginType(context, uuid);
			if (TextUtils.isEmpty(tempLoginType) == false) {
				if (tempLoginType.equalsIgnoreCase(context.getString(R.string.act_myinformation_lvdoutype))) {
					loginType = LoginType.Lido;
				} else if (tempLoginType.equalsIgnoreCase(context.getString(R.string.act_myinformation_qqtype))) { // QQ
					loginType = LoginType.QQ;
				} else if (tempLoginType.equalsIgnoreCase(context.getString(R.string.act_myinformation_sinatype))) { // 微博
					loginType = LoginType.Weibo;
				}
			}
			this.loginType = loginType;
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			e.printStackTrace();
		}
		return this;
	}

	private String uuid, ssid;

	/** 用户昵称 */
	private String name;
	/** 头像网址 */
	private String image;

	/**
	 * parse never sets extra1, extra2 or extra3, so they stay 0 in a parsed instance.
	 */
	private int sex, age, job, showJob, coin, xiucoin, charm, bindmobed, infoedited, secreted, level, extra1, extra2, extra3;
	private String jobName, levelName, birthday, constellation, addressName, comment;

	/** 用户登录类型 LoginType */
	private LoginType loginType;

	@Override
	protected Object clone() {
		// Uses the copy constructor instead of Object.clone, so every field is copied by plain
		// assignment, with strings and loginType shared with the source.
		return new UserInfo(this);
	}

	private UserInfo(UserInfo userInfo) {
		this.uuid = userInfo.uuid;
		this.ssid = userInfo.ssid;
		this.name = userInfo.name;
		this.image = userInfo.image;
		this.sex = userInfo.sex;
		this.age = userInfo.age;
		this.job = userInfo.job;
		this.jobName = userInfo.jobName;
		this.showJob = userInfo.showJob;
		this.coin = userInfo.coin;
		this.xiucoin = userInfo.xiucoin;
		this.charm = userInfo.charm;
		this.bindmobed = userInfo.bindmobed;
		this.infoedited = userInfo.infoedited;
		this.secreted = userInfo.secreted;
		this.level = userInfo.level;
		this.levelName = userInfo.levelName;
		this.birthday = userInfo.birthday;
		this.constellation = userInfo.constellation;
		this.addressName = userInfo.addressName;
		this.comment = userInfo.comment;
		this.loginType = userInfo.loginType;
		this.extra1 = userInfo.extra1;
		this.extra2 = userInfo.extra2;
		this.extra3 = userInfo.extra3;
	}

	/**
	 * 用户的ID 即唯一标识
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * 用户通用通行证
	 */
	public String getSsid() {
		return ssid;
	}

	/** 用户昵称 */
	public String getName() {
		return name;
	}

	/** 头像网址 */
	public String getImage() {
		return image;
	}

	/**
	 * 性别
	 * 
	 * @return 0代表女，1代表男
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * 职业名称代码
	 */
	public int getJob() {
		return job;
	}

	/**
	 * 职业名称
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * 展示/派遣 职业
	 */
	public int getShowJob() {
		return showJob;
	}

	/**
	 * 金币
	 */
	public int getCoin() {
		return coin;
	}

	/**
	 * 绑定手机标记
	 */
	public int getBindMobed() {
		return bindmobed;
	}

	/**
	 * 魅力值
	 */
	public int getCharm() {
		return charm;
	}

	/**
	 * 是否完善个人资料
	 */
	public int getInfoEdited() {
		return infoedited;
	}

	/**
	 * 是否开启了隐私
	 */
	public int getSecreted() {
		return secreted;
	}

	/**
	 * 人物等级
	 * @return 人物等级
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 人物等级的名份
	 */
	public String getLevelName() {
		return levelName;
	}

	/**
	 * 生日
	 */
	public String getBirthday() {
		return birthday;
	}

	/**
	 * 星座
	 */
	public String getConstellation() {
		return constellation;
	}

	/**
	 * 所在地
	 */
	public String getAddressName() {
		return addressName;
	}

	/**
	 * 签名
	 */
	public String getComment() {
		return comment;
	}
}
