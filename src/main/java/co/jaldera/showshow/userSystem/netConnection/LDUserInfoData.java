package co.jaldera.showshow.userSystem.netConnection;

import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserPreferences;

/**
 * The older account screens' names for the fields of the stored user. save() (or commit()) hands
 * the ones that are set to the user store through LDUserInfo.edit(); a string left null or an int
 * left -1 keeps the stored value.
 */
public final class LDUserInfoData {
	public String uuid;
	public String ssid;
	public String password;
	public String nickName;
	public String nickname;
	public String sex;
	public String gender;
	public String levelName;
	public String jobName;
	public String secreted;
	public String bindMobile;
	public String accountType;
	/** The login name, which is the uuid here. */
	public String account;
	/** 0 for a user without VIP. */
	public String vipState;
	/** Kept by no field of the stored user: the head picture is ProfileCache's, the number the server's. */
	public String avatarUrl;
	public String phone;
	public int job = -1;
	public int coin = -1;
	public int charm = -1;
	public int level = -1;
	public int infoEdited = -1;
	public int userStatus = -1;
	public int showJob = -1;
	public int xiuCoin = -1;
	public int loginStatus = -1;
	public int loginState = -1;
	public int thirdParty = -1;
	public int bindState = -1;
	/** 1 keeps the password for the next login, 0 forgets it. */
	public int rememberPassword = -1;
	private String age;
	private String constellation;
	private String address;
	private String birthday;
	private String comment;

	public void setAge(String age) {
		this.age = age;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void commit() {
		save();
	}

	public void save() {
		UserInfoBuilder builder = LDUserInfo.edit();
		String id = uuid != null ? uuid : account;
		if (id != null) builder.sex = id;
		if (ssid != null) builder.uuid2 = ssid;
		if (password != null) builder.nick = password;
		String name = nickName != null ? nickName : nickname;
		if (name != null) builder.job = name;
		String sexName = sex != null ? sex : gender;
		if (sexName != null) builder.levelName = sexName;
		if (levelName != null) builder.bindMobile = levelName;
		if (jobName != null) builder.constellation = jobName;
		if (secreted != null) builder.passwordProtected = secreted;
		if (bindMobile != null) builder.age = bindMobile;
		else if (bindState != -1) builder.age = String.valueOf(bindState);
		if (accountType != null) builder.area = accountType;
		if (vipState != null) builder.vipLevel = Integer.parseInt(vipState);
		builder.showStatu = job;
		builder.coin = charm;
		builder.charm = coin;
		builder.level = level;
		builder.showProfession = infoEdited;
		builder.fansCount = userStatus;
		builder.followCount = showJob;
		builder.giftCount = xiuCoin;
		builder.showPiao = thirdParty;
		int state = loginStatus != -1 ? loginStatus : loginState;
		if (state != -1) builder.withBlocker(state);
		builder.withSsid(age).withPassword(constellation).withAccountType(address).withMibaoType(birthday)
				.withSignature(comment);
		builder.save();
		if (rememberPassword != -1) {
			UserPreferences.getInstance().setRememberPassword(rememberPassword == 1);
		}
	}
}
