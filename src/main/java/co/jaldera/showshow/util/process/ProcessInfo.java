package co.jaldera.showshow.util.process;

import android.text.TextUtils;

import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * The login session that ProcessInfoDbHelper shares between processes: who is logged in, with
 * which session and platform, and whether the row is no longer valid ("1").
 */
public final class ProcessInfo {
	public final String uuid;
	public final String ssid;
	public final String time;
	public final String userName;
	public final String loginType;
	/** The login platform, the same as loginType. */
	public final String platform;
	public final String invalid;

	public ProcessInfo(String uuid, String ssid, String time, String userName, String loginType, String invalid) {
		this.uuid = uuid;
		this.ssid = ssid;
		this.time = time;
		this.userName = userName;
		this.loginType = loginType;
		this.platform = loginType;
		this.invalid = invalid;
	}

	/** The stored user's session, stamped now; null when no user is stored. */
	public static ProcessInfo getCurrent() {
		LDUserInfo user = LDUserInfo.getInstance();
		if (TextUtils.isEmpty(user.getUuid())) {
			return null;
		}
		return new ProcessInfo(user.getUuid(), user.getSsid(), String.valueOf(System.currentTimeMillis()),
				user.getNickname(), user.getLoginType(), "0");
	}

	public static ProcessInfo current() {
		return getCurrent();
	}

	public static ProcessInfo getInstance() {
		return getCurrent();
	}
}
