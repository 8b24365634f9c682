package co.jaldera.showshow.util.usersystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.profile.ProfileCache;

/**
 * The logged-in user, persisted in the "ld_user_info" preferences. getInstance, getCurrent,
 * getCurrentUser and b all return it (through LDUserInfoService once that is bound); edit,
 * modify and getBuilder give a UserInfoBuilder whose save() merges the fields it set into the
 * stored user: a field left at its unset value (UNSET) keeps the stored one. A save that carries
 * another user's uuid than the stored one starts from an empty user instead.
 * <p>
 * The builder's fields are passed in constructor order, and the login screens fill that order
 * as listed in NAMES (the builder's "uuid2" carries the ssid, "sex" the uuid, "job" the
 * nickname, and so on). The getters read by those meanings. uuid, ssid and password are
 * mirrored into UserPreferences, where the automatic login reads them; the logged-in state
 * stays in memory there, so each start logs in again.
 */
public final class LDUserInfo implements Parcelable {

	static final int SSID = 0, PASSWORD = 1, UUID = 2, NICKNAME = 3, SEX = 4, CHARM = 5, COIN = 6,
			LEVEL_NAME = 7, LEVEL = 8, JOB_INDEX = 9, BIND_MOBILE = 10, JOB_NAME = 11, PLATFORM = 12,
			SECRETED = 13, JOB = 14, INFO_EDITED = 15, LOGIN_STATE = 16, PLATFORM_TYPE = 17, VIP_LEVEL = 18,
			FORUM_COUNT = 19, ANSWER_COUNT = 20, AGE = 21, CONSTELLATION = 22, ADDRESS = 23, BIRTHDAY = 24,
			SIGNATURE = 25, USER_STATUS = 26, SHOW_JOB = 27, XIU_COIN = 28, LOGIN_DAYS = 29, ADMIN_TYPE = 30,
			MOB_PAY = 31;
	static final String[] NAMES = {"ssid", "password", "uuid", "nickname", "sex", "charm", "coin",
			"levelName", "level", "jobIndex", "bindMobile", "jobName", "platform", "secreted", "job",
			"infoEdited", "loginState", "platformType", "vipLevel", "forumCount", "answerCount", "age",
			"constellation", "address", "birthday", "signature", "userStatus", "showJob", "xiuCoin",
			"loginDays", "adminType", "mobPay"};
	/** The builder's defaults: a field holding one was not set. */
	static final Object[] UNSET = {"", "", "", "", "", -1, -1, "", -1, -1, "", "", "", "", -1, -1, -1, -1, 0, 0, 0,
			"", "", "", "", "", -1, -1, -1, 0, -2, 0};

	/** An empty user, for callers that need one before any is stored. */
	public static final LDUserInfo EMPTY = new LDUserInfo(UNSET.clone());

	public static final Parcelable.Creator<LDUserInfo> CREATOR = new Parcelable.Creator<LDUserInfo>() {
		@Override
		public LDUserInfo createFromParcel(Parcel source) {
			return new LDUserInfo(source.readArray(LDUserInfo.class.getClassLoader()));
		}

		@Override
		public LDUserInfo[] newArray(int size) {
			return new LDUserInfo[size];
		}
	};

	private final Object[] values;

	private LDUserInfo(Object[] values) {
		this.values = values;
	}

	LDUserInfo(String ssid, String password, String uuid, String nickname, String sex, int charm, int coin,
			String levelName, int level, int jobIndex, String bindMobile, String jobName, String platform,
			String secreted, int job, int infoEdited, int loginState, int platformType, int vipLevel,
			int forumCount, int answerCount, String age, String constellation, String address, String birthday,
			String signature, int userStatus, int showJob, int xiuCoin, int loginDays, int adminType, int mobPay) {
		this(new Object[] {ssid, password, uuid, nickname, sex, charm, coin, levelName, level, jobIndex,
				bindMobile, jobName, platform, secreted, job, infoEdited, loginState, platformType, vipLevel,
				forumCount, answerCount, age, constellation, address, birthday, signature, userStatus, showJob,
				xiuCoin, loginDays, adminType, mobPay});
	}

	private static SharedPreferences prefs() {
		return ContextHolder.appContext.getSharedPreferences("ld_user_info", Context.MODE_PRIVATE);
	}

	/** The stored user. */
	public static LDUserInfo load() {
		SharedPreferences prefs = prefs();
		Object[] values = UNSET.clone();
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i] instanceof String ? prefs.getString(NAMES[i], (String) values[i])
					: (Object) prefs.getInt(NAMES[i], (Integer) values[i]);
		}
		return new LDUserInfo(values);
	}

	/** Merges the fields that are set into the stored user, or into an empty one for another user's uuid. */
	public void save() {
		SharedPreferences.Editor editor = prefs().edit();
		if (!TextUtils.isEmpty(getUuid()) && !getUuid().equals(load().getUuid())) {
			editor.clear();
		}
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null && !values[i].equals(UNSET[i])) {
				if (values[i] instanceof String) {
					editor.putString(NAMES[i], (String) values[i]);
				} else {
					editor.putInt(NAMES[i], (Integer) values[i]);
				}
			}
		}
		editor.commit();
		LDUserInfo stored = load();
		UserPreferences preferences = UserPreferences.getInstance();
		// Only known values are copied, so a blank one does not clear what UserPreferences holds.
		if (!TextUtils.isEmpty(stored.getUuid())) {
			preferences.setUuid(stored.getUuid());
		}
		if (!TextUtils.isEmpty(stored.getSsid())) {
			preferences.setSsid(stored.getSsid());
		}
		if (!TextUtils.isEmpty(stored.getPassword())) {
			preferences.setPassword(stored.getPassword());
		}
		if (!values[LOGIN_STATE].equals(UNSET[LOGIN_STATE])) {
			preferences.setLoggedIn(stored.num(LOGIN_STATE) == 1);
		}
	}

	public static LDUserInfo getInstance() {
		MyApplication app = MyApplication.instance;
		if (app != null && app.userService != null) {
			try {
				return app.userService.getUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return load();
	}

	public static LDUserInfo getCurrent() {
		return getInstance();
	}

	public static LDUserInfo getCurrentUser() {
		return getInstance();
	}

	public static UserInfoBuilder edit() {
		return new UserInfoBuilder();
	}

	public static UserInfoBuilder modify() {
		return edit();
	}

	public static UserInfoBuilder getBuilder() {
		return edit();
	}

	public static UserProfile getUserInfo() {
		return edit();
	}

	private String str(int index) {
		return (String) values[index];
	}

	private int num(int index) {
		return (Integer) values[index];
	}

	public boolean isLoggedIn() {
		return UserPreferences.getInstance().isLoggedIn() && !TextUtils.isEmpty(getUuid());
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public boolean isGuest() {
		return !isLoggedIn();
	}

	/** LoginManager's own flag keeps its logins from overlapping; nothing else logs in. */
	public boolean isLoggingIn() {
		return false;
	}

	public boolean isKeepPassword() {
		return UserPreferences.getInstance().isRememberPassword();
	}

	public boolean isRememberPassword() {
		return isKeepPassword();
	}

	public String getUuid() {
		return str(UUID);
	}

	public String getUserId() {
		return getUuid();
	}

	public String getUid() {
		return getUuid();
	}

	public String getAccount() {
		return getUuid();
	}

	public String getLoginName() {
		return getUuid();
	}

	public String getSsid() {
		return str(SSID);
	}

	public String getToken() {
		return getSsid();
	}

	public String getSessionId() {
		return getSsid();
	}

	public String getSessionKey() {
		return getSsid();
	}

	public String getLoginCode() {
		return getSsid();
	}

	public String getUserToken() {
		return getSsid();
	}

	/** The one-key pay knows the user by the uuid and the session. */
	public String getPartnerId() {
		return getUuid();
	}

	public String getPartnerKey() {
		return getSsid();
	}

	public String getPassword() {
		return str(PASSWORD);
	}

	public String getSecretKey() {
		return getPassword();
	}

	public String getNickname() {
		return str(NICKNAME);
	}

	public String getNickName() {
		return getNickname();
	}

	public String getUserName() {
		return getNickname();
	}

	public String getSex() {
		return str(SEX);
	}

	public int getCharm() {
		return num(CHARM);
	}

	public int getCharmCount() {
		return getCharm();
	}

	public int getCoin() {
		return num(COIN);
	}

	public int getCoinCount() {
		return getCoin();
	}

	public String getLevelName() {
		return str(LEVEL_NAME);
	}

	public int getLevel() {
		return num(LEVEL);
	}

	/** "1" when a mobile number is bound. */
	public String getMobileBind() {
		return str(BIND_MOBILE);
	}

	public String getBindPhoneState() {
		return getMobileBind();
	}

	public String getProfession() {
		return str(JOB_NAME);
	}

	public String getProfessionName() {
		return getProfession();
	}

	/** The job number, whose name getProfession gives. */
	public int getJob() {
		return num(JOB);
	}

	/** 1 when the profession is shown. */
	public int getShowProfession() {
		return num(SHOW_JOB);
	}

	public int getProfessionState() {
		return getShowProfession();
	}

	public int getProfessionStatus() {
		return getShowProfession();
	}

	public int getProfessionType() {
		return getShowProfession();
	}

	public String getLoginType() {
		return str(PLATFORM);
	}

	/** The login reply's admintype: 1 for an admin, who may hide and delete wallpapers. */
	public int getUserType() {
		return num(ADMIN_TYPE);
	}

	public String getSecret() {
		return str(SECRETED);
	}

	public String getSecretFlag() {
		return getSecret();
	}

	/** 1 for a blocker account (已屏蔽): the login's admintype, as ActWallpaperDetailNew.isBlocker and ActUserInfo read it. */
	public int getBlockerState() {
		return num(ADMIN_TYPE);
	}

	public int getVipLevel() {
		return num(VIP_LEVEL);
	}

	/** The user's forum posts and answers; 0 until known. */
	public int getForumCount() {
		return num(FORUM_COUNT);
	}

	public int getAnswerCount() {
		return num(ANSWER_COUNT);
	}

	public int getVipState() {
		return num(USER_STATUS);
	}

	public String getAge() {
		return str(AGE);
	}

	public String getConstellation() {
		return str(CONSTELLATION);
	}

	public String getAddress() {
		return str(ADDRESS);
	}

	public String getBirthday() {
		return str(BIRTHDAY);
	}

	public String getSignature() {
		return str(SIGNATURE);
	}

	/** Whether the user has set a head image of their own (ProfileCache keeps its file). */
	public boolean hasCustomHead() {
		return ProfileCache.getInstance().getImagePath(getUuid()) != null;
	}

	/** The show tickets (xiucoin). */
	public int getShowPiao() {
		return num(XIU_COIN);
	}

	public int getShowPiaoCount() {
		return getShowPiao();
	}

	public int getTicketCount() {
		return getShowPiao();
	}

	public int getShowCoin() {
		return getShowPiao();
	}

	/** 1 when carrier (mobile) pay is open to the user. */
	public int getCarrierPayState() {
		return num(MOB_PAY);
	}

	public int getSpeedPayFlag() {
		return getCarrierPayState();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeArray(values);
	}
}
