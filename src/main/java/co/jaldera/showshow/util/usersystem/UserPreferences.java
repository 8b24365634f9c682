/*
 * Keeps the current user's profile and account settings in the private SharedPreferences file
 * "SPF_NAME". Each setter that persists a value commits it there first and then calls the matching
 * UserConfig setter on fallback. Getters read the preferences and consult UserConfig when the
 * value read looks unset (an empty string, -1, 0 or false, depending on the getter). Account-wide
 * keys such as "coin" or "nick" are shared, while per-user keys are a prefix plus the uuid from
 * getUuid. The per-user setters skip the write entirely when getUuid returns empty.
 */
package co.jaldera.showshow.util.usersystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.cache.CacheCrypto;

public final class UserPreferences 
{
	private static int requestCount = 0;
	private static UserPreferences instance = null;
	/**
	 * Static, but assigned in the constructor, so it is set only once getInstance has built the
	 * instance.
	 */
	private static UserConfig fallback = null;

	private final SharedPreferences prefs;
	/**
	 * Login state and type are kept only in memory and go back to false and Jaldera when the process
	 * restarts.
	 */
	private boolean loggedIn;
	private LoginType loginType;

	private UserPreferences()
	{
		loggedIn = false;
		loginType = LoginType.Jaldera;

		// Needs MyApplication.instance to exist before the first getInstance call.
		prefs = MyApplication.instance.getSharedPreferences("SPF_NAME", Context.MODE_PRIVATE);
		fallback = UserConfig.getInstance();
	}

	/**
	 * Each call resets requestCount to 0 and returns the single shared instance, creating it on
	 * first use.
	 */
	public static UserPreferences getInstance()
	{
		requestCount = 0;
		if (instance == null)
		{
			instance = new UserPreferences();
		}
		return instance;
	}

	public int getBlocker()
	{
		// Blocker is stored per user under "_blocker_" plus the uuid; without a uuid the method
		// returns -1 without reading anything.
		String s = getUuid();
		int i = -1;
		if (!TextUtils.isEmpty(s))
		{
			i = prefs.getInt("_blocker_" + s, -1);
			
			// A stored -1 cannot be told apart from a missing key, so it also sends the lookup to
			// UserConfig.
			if (i == -1)
			{
				i = fallback.getBlocker(s);
			}
		}
		return i;
	}
	
	public int getMobPay()
	{
		String s = getUuid();
		int i = 0;
		if (!TextUtils.isEmpty(s))
		{
			// Same per-user scheme with 0 as the unset value: a stored 0 still falls through to
			// UserConfig.getMobPay.
			i = prefs.getInt("_mobpay_" + s, 0);
			
			if (i == 0)
			{
				i = fallback.getMobPay(s);
			}
		}
		return i;
	}

	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	public void setCoin(final int coin)
	{
		Editor editor = prefs.edit();
		editor.putInt("coin", coin);
		// commit writes synchronously on the calling thread; its boolean result is ignored, and
		// UserConfig is updated either way.
		editor.commit();
		fallback.setCoin(coin);
	}

	public void setLoginType(final LoginType loginType)
	{
		this.loginType = loginType;
	}

	public void setSsid(final String value)
	{
		Editor editor = prefs.edit();
		// Concatenating with "" turns null into the text "null", which getSsid then returns
		// instead of consulting UserConfig.
		editor.putString("ssid", "" + value);
		editor.commit();
		fallback.setSsid(value);
	}

	public void setRememberPassword(final boolean isChecked)
	{
		Editor editor = prefs.edit();
		editor.putBoolean("remember_password", isChecked);
		editor.commit();
		fallback.setRememberPassword(isChecked);
	}

	public String getSsid()
	{
		String ssid = prefs.getString("ssid", "");
		if (ssid == null || "".equals(ssid))
		{
			ssid = fallback.getSsid();
		}
		return ssid;
	}

	public void setCharm(final int charm)
	{
		Editor editor = prefs.edit();
		editor.putInt("charm", charm);
		editor.commit();
		fallback.setCharm(charm);
	}

	public void setPassword(final String password)
	{
		String passwordEncrypted = "";
		if (password != null && !"".equals(password))
		{
			// A null or empty password is stored as "", which makes getPassword fall back to
			// UserConfig.getUserPassword.
			passwordEncrypted = CacheCrypto.xorEncrypt(password, "PREFS_CIPHER_KEY_PLACEHOLDER");
		}
		Editor editor = prefs.edit();
		// The value stored under "user_password" is either "" or the CacheCrypto result, not the
		// raw argument.
		editor.putString("user_password", "" + passwordEncrypted);
		editor.commit();
		fallback.setUserPassword(password);
	}

	public void setInfoEdited(final boolean isEditor)
	{
		Editor editor = prefs.edit();
		editor.putBoolean("info_edited", isEditor);
		editor.commit();
		fallback.setInfoEdited(isEditor);
	}

	public String getPassword()
	{
		String passwordEncrypted = prefs.getString("user_password", "");
		if (passwordEncrypted == null || "".equals(passwordEncrypted))
		{
			return fallback.getUserPassword();
		}
		else
		{
			// The stored text goes back through the same CacheCrypto.xorEncrypt call and key that
			// setPassword applied, and that result is returned.
			return CacheCrypto.xorEncrypt(passwordEncrypted, "PREFS_CIPHER_KEY_PLACEHOLDER");
		}
	}

	public void setLevel(final int level)
	{
		Editor editor = prefs.edit();
		editor.putInt("level", level);
		editor.commit();
		fallback.setLevel(level);
	}

	/**
	 * Changing the uuid switches which per-user keys the per-user getters and setters use, e.g.
	 * uuid "42" makes getAge read "_age_42".
	 */
	public void setUuid(final String value)
	{		
		Editor editor = prefs.edit();
		editor.putString("uuid", "" + value);
		editor.commit();
		fallback.setUuid(value);
	}

	public void setLoggedIn(final boolean isLoggedIn)
	{
		loggedIn = isLoggedIn;
	}

	/**
	 * Every per-user key is built from this result, so an empty uuid here turns off all per-user
	 * reads and writes.
	 */
	public String getUuid()
	{
		String s = prefs.getString("uuid", "");
		if (s == null || "".equals(s))
		{
			s = fallback.getUuid();
		}
		return s;
	}

	public void setJobIndex(final int jobIndex)
	{
		Editor editor = prefs.edit();
		editor.putInt("job_index", jobIndex);
		editor.commit();
		fallback.setJobIndex(jobIndex);
	}

	public void setAccountType(final String value)
	{
		Editor editor = prefs.edit();
		editor.putString("account_type", "" + value);
		editor.commit();
		fallback.setAccountType(value);
	}

	public String getAccountType()
	{
		String result = prefs.getString("account_type", "");
		if (result == null || "".equals(result))
		{
			result = fallback.getAccountType();
		}
		return result;
	}

	public void setShowStatu(final int showStatu)
	{
		// Per-user setters skip both the preferences and UserConfig when getUuid is empty.
		String userID = getUuid();
		if (!TextUtils.isEmpty(userID))
		{
			Editor editor = prefs.edit();
			// For example, showStatu 2 for uuid "u1" is written under "_showstatu_u1".
			editor.putInt("_showstatu_" + userID, showStatu);
			editor.commit();
			fallback.setShowStatu(showStatu, userID);
		}
	}

	public void setNick(final String value)
	{
		Editor editor = prefs.edit();
		editor.putString("nick", "" + value);
		editor.commit();
		fallback.setNick(value);
	}

	public String getNick()
	{
		String result = prefs.getString("nick", "");
		if (result == null || "".equals(result))
		{
			result = fallback.getNick();
		}
		return result;
	}

	public void setShowProfession(final int show)
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			Editor editor = prefs.edit();
			editor.putInt("_showprofession_" + userid, show);
			editor.commit();
			fallback.setShowProfession(show, userid);
		}
	}

	public void setSex(final String sex)
	{
		Editor editor = prefs.edit();
		editor.putString("sex", "" + sex);
		editor.commit();
		fallback.setSex(sex);
	}

	public String getSex()
	{
		String result = prefs.getString("sex", "");
		if (result == null || "".equals(result))
		{
			result = fallback.getSex();
		}
		return result;
	}

	public void setShowPiao(final int show)
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			Editor editor = prefs.edit();
			editor.putInt("_showpiao_" + userid, show);
			editor.commit();
			fallback.setShowPiao(show, userid);
		}
	}

	public void setLevelName(final String levelName)
	{
		Editor editor = prefs.edit();
		// There is no "" prefix here, so null is passed through;
		// SharedPreferences.Editor.putString with null removes the key, and getLevelName then
		// falls back to UserConfig.
		editor.putString("levelName", levelName);
		editor.commit();
		fallback.setLevelName(levelName);
	}

	public String getLevelName()
	{
		String result = prefs.getString("levelName", "");
		if (result == null || "".equals(result))
		{
			result = fallback.getLevelName();
		}
		return result;
	}

	public void setBindMobile(final String bindMobile)
	{
		Editor editor = prefs.edit();
		editor.putString("bind_mobile", "" + bindMobile);
		editor.commit();
		fallback.setBindMobile(bindMobile);
	}

	public void setBlocker(final int blocker)
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			Editor editor = prefs.edit();
			editor.putInt("_blocker_" + userid, blocker);
			editor.commit();
			fallback.setBlocker(blocker, userid);
		}
	}

	public int getCoin()
	{
		// -1 marks an unset coin; a stored -1 also falls back to UserConfig.getCoin.
		int result = prefs.getInt("coin", -1);
		if (result == -1)
		{
			result = fallback.getCoin();
		}
		return result;
	}
	
	public void setMobPay(final int mobPay)
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			Editor editor = prefs.edit();
			editor.putInt("_mobpay_" + userid, mobPay);
			editor.commit();
			fallback.setMobPay(mobPay, userid);
		}
	}
 
	public void setJob(final String job)
	{
		Editor editor = prefs.edit();
		// As in setLevelName, null removes the key rather than storing "null".
		editor.putString("job", job);
		editor.commit();
		fallback.setJob(job);
	}

	public int getCharm()
	{
		int result = prefs.getInt("charm", -1);
		if (result == -1)
		{
			result = fallback.getCharm();
		}
		return result;
	}

	public void setAge(final String age)
	{
		// An empty age is ignored, so this setter cannot clear a stored age; the same holds for
		// constellation, area, birthday and signature.
		if (!TextUtils.isEmpty(age))
		{
			String userid = getUuid();
			if (!TextUtils.isEmpty(userid))
			{
				Editor editor = prefs.edit();
				editor.putString("_age_" + userid, age);
				editor.commit();
				fallback.setAge(age, userid);
			}
		}
	}

	public int getLevel()
	{
		int result = prefs.getInt("level", -1);
		if (result == -1)
		{
			result = fallback.getLevel();
		}
		return result;
	}

	public void setConstellation(final String constellation)
	{
		if (!TextUtils.isEmpty(constellation))
		{
			String userid = getUuid();
			if (!TextUtils.isEmpty(userid))
			{
				Editor editor = prefs.edit();
				editor.putString("_constellation_" + userid, constellation);
				editor.commit();
				fallback.setConstellation(constellation, userid);
			}
		}
	}

	public void setArea(final String area)
	{
		if (!TextUtils.isEmpty(area))
		{
			String userid = getUuid();
			if (!TextUtils.isEmpty(userid))
			{
				Editor editor = prefs.edit();
				editor.putString("_area_" + userid, area);
				editor.commit();
				fallback.setArea(area, userid);
			}
		}
	}

	public boolean isRememberPassword()
	{
		// Defaults to true when the key is absent, and UserConfig is asked only when the stored
		// value is false, so false is returned only if UserConfig also says false.
		boolean result = prefs.getBoolean("remember_password", true);
		if (!result)
		{
			result = fallback.isRememberPassword();
		}
		return result;
	}

	public String getBindMobile()
	{
		String result = prefs.getString("bind_mobile", "");
		if (result == null || "".equals(result))
		{
			result = fallback.getBindMobile();
		}
		return result;
	}

	public void setBirthday(final String birthday)
	{
		if (!TextUtils.isEmpty(birthday))
		{
			String userid = getUuid();
			if (!TextUtils.isEmpty(userid))
			{
				Editor editor = prefs.edit();
				editor.putString("_birthday_" + userid, birthday);
				editor.commit();
				fallback.setBirthday(birthday, userid);
			}
		}
	}

	public int getJobIndex()
	{
		// -1 is both the default and the unset marker, as in getLevel and getCharm.
		int result = prefs.getInt("job_index", -1);
		if (result == -1)
		{
			result = fallback.getJobIndex();
		}
		return result;
	}

	public void setSignature(final String signature)
	{
		if (!TextUtils.isEmpty(signature))
		{
			String userid = getUuid();
			if (!TextUtils.isEmpty(userid))
			{
				Editor editor = prefs.edit();
				editor.putString("_signature_" + userid, signature);
				editor.commit();
				fallback.setSignature(signature, userid);
			}
		}
	}

	public String getJob()
	{
		String job = prefs.getString("job", "");
		if (job == null || "".equals(job))
		{
			job = fallback.getJob();
		}
		return job;
	}

	public void setMibaoType(final String mibaoType)
	{
		Editor editor = prefs.edit();
		editor.putString("mibao_type", mibaoType);
		editor.commit();
		fallback.setMibaoType(mibaoType);
	}

	public String getAge()
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			// With a uuid the result is the stored string or whatever UserConfig gives; without
			// one the method returns null rather than "", and the other per-user string getters
			// below do the same.
			String result = prefs.getString("_age_" + userid, "");
			if (TextUtils.isEmpty(result))
			{
				result = fallback.getAge(userid);
			}
			return result;
		}
		return null;
	}

	public String getConstellation()
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			String result = prefs.getString("_constellation_" + userid, "");
			if (TextUtils.isEmpty(result))
			{
				result = fallback.getConstellation(userid);
			}
			return result;
		}
		return null;
	}

	public String getArea()
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			String result = prefs.getString("_area_" + userid, "");
			if (TextUtils.isEmpty(result))
			{
				result = fallback.getArea(userid);
			}
			return result;
		}
		return null;
	}

	public String getBirthday()
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			String result = prefs.getString("_birthday_" + userid, "");
			if (TextUtils.isEmpty(result))
			{
				result = fallback.getBirthday(userid);
			}
			return result;
		}
		return null;
	}

	public String getSignature()
	{
		String userid = getUuid();
		if (!TextUtils.isEmpty(userid))
		{
			// Unlike getNick, which reads an account-wide key, the signature is kept per user.
			String result = prefs.getString("_signature_" + userid, "");
			if (TextUtils.isEmpty(result))
			{
				result = fallback.getSignature(userid);
			}
			return result;
		}
		return null;
	}

	public int getShowStatu()
	{
		String userid = getUuid();
		int result = 0;
		if (!TextUtils.isEmpty(userid))
		{
			// 0 is both the default and the unset marker, so a status saved as 0 is looked up in
			// UserConfig each time.
			result = prefs.getInt("_showstatu_" + userid, 0);
			if (result == 0)
			{
				result = fallback.getShowStatu(userid);
			}
		}
		return result;
	}

	public int getShowProfession()
	{
		String userid = getUuid();
		int result = 0;
		if (!TextUtils.isEmpty(userid))
		{
			// As in getShowStatu, 0 from the preferences defers to UserConfig.getShowProfession.
			result = prefs.getInt("_showprofession_" + userid, 0);
			if (result == 0)
			{
				result = fallback.getShowProfession(userid);
			}
		}
		return result;
	}

	public int getShowPiao()
	{
		String userid = getUuid();
		int result = 0;
		if (!TextUtils.isEmpty(userid))
		{
			result = prefs.getInt("_showpiao_" + userid, 0);
			if (result == 0)
			{
				result = fallback.getShowPiao(userid);
			}
		}
		return result;
	}

	public boolean isInfoEdited()
	{
		// false is the default and triggers UserConfig, so the flag reads true if either store
		// holds true.
		boolean result = prefs.getBoolean("info_edited", false);
		if (!result)
		{
			result = fallback.isInfoEdited();
		}
		return result;
	}

	public String getMibaoType()
	{
		// The default "0" is not empty, so a missing key returns "0"; UserConfig is consulted only
		// when "" was stored.
		String result = prefs.getString("mibao_type", "0");
		if (result == null || "".equals(result))
		{
			result = fallback.getMibaoType();
		}
		return result;
	}

	public LoginType getLoginType()
	{
		return loginType;
	}
}
