/*
 * Collects a user's profile through public fields and chained with* setters, then save packs the
 * fields into an LDUserInfo and passes it to MyApplication.instance.userService.setUserInfo.
 * Integer fields start at -1, 0 or -2 as unset markers and strings start at "". The string setters
 * keep those defaults when given null or empty text.
 */
package co.jaldera.showshow.util.usersystem;

import android.text.TextUtils;

import co.jaldera.showshow.MyApplication;

public final class UserInfoBuilder extends UserProfile
{
	public String uuid2;
	public String nick;
	public String sex;
	public String job;
	public String levelName;
	public int coin;
	public int charm;
	public String bindMobile;
	public int level;
	public int jobIndex;
	public String age;
	public String constellation;
	public String area;
	public String birthday;
	public int showStatu;
	public int showProfession;
	private int blocker;
	public int showPiao;
	public int vipLevel;
	public int rankIndex;
	public int guardCount;

	private String ssid;
	private String password;
	private String accountType;
	private String mibaoType;
	private String signature;

	public int fansCount;
	public int followCount;
	public int giftCount;
	
	public int loginDays; // 登录天数

	public int version;
	public int flag; // 标记

	UserInfoBuilder()
	{
		uuid2 = "";
		nick = "";
		sex = "";
		job = "";
		levelName = "";
		coin = -1;
		charm = -1;
		bindMobile = "";
		level = -1;
		jobIndex = -1;
		age = "";
		constellation = "";
		area = "";
		birthday = "";
		showStatu = -1;
		showProfession = -1;
		blocker = -1;
		showPiao = -1;
		vipLevel = 0;
		rankIndex = 0;
		guardCount = 0;
		ssid = "";
		password = "";
		accountType = "";
		mibaoType = "";
		signature = "";
		fansCount = -1;
		followCount = -1;
		giftCount = -1;
		loginDays = 0; // 登录天数
		version = -2;
		flag = 0;
	}
	
	public final UserInfoBuilder withBlocker(final int blocker)
	{
		// A -1 blocker prints a stack trace as a warning, but the value is still stored.
		if (blocker == -1)
		{
			try
			{
				throw new Exception("登录有问题");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		this.blocker = blocker;
		return this;
	}
	
	public final UserInfoBuilder withSsid(final String ssid)
	{
		if (!TextUtils.isEmpty(ssid))
		{
			this.ssid = ssid;
		}
		return this;
	}
	
	public final UserInfoBuilder withPassword(final String password)
	{
		if (!TextUtils.isEmpty(password))
		{
			this.password = password;
		}
		return this;
	}
	
	public final UserInfoBuilder withAccountType(final String AccountType)
	{
		if (!TextUtils.isEmpty(AccountType))
		{
			this.accountType = AccountType;
		}
		return this;
	}
	
	public final UserInfoBuilder withMibaoType(final String mibaoType)
	{
		if (!TextUtils.isEmpty(mibaoType))
		{
			this.mibaoType = mibaoType;
		}
		return this;
	}
	
	public final UserInfoBuilder withSignature(final String signature)
	{
		if (!TextUtils.isEmpty(signature))
		{
			this.signature = signature;
		}
		return this;
	}
	
	/** 保存至本地 */
	public final void save()
	{
		// Three slots prefer values from UserProfile: passwordProtected replaces birthday when
		// non-empty, ticketCount replaces giftCount unless it is -1, and payState replaces flag
		// unless it is 0; e.g. ticketCount 5 with giftCount 2 saves 5.
		LDUserInfo userInfo = new LDUserInfo(uuid2, nick, sex, job, levelName, coin, charm, bindMobile, level,
		                                     jobIndex, age, constellation, area, passwordProtected.length() > 0 ? passwordProtected : birthday, showStatu, showProfession,
		                                     blocker, showPiao, vipLevel, rankIndex, guardCount, ssid, password,
		                                     accountType, mibaoType, signature, fansCount, followCount, ticketCount != -1 ? ticketCount : giftCount,
		                                     loginDays, version, payState != 0 ? payState : flag);
		try
		{
			// With no userService the profile is not saved, and any exception from the call is
			// printed and swallowed, so callers cannot tell whether save succeeded.
			if (MyApplication.instance.userService != null)
			{
				MyApplication.instance.userService.setUserInfo(userInfo);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
