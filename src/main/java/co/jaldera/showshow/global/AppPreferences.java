/*
 * Contract for app-wide settings: app version name, config checksum, per-user unread-message
 * timestamps, locker use, current wallpaper id, network switch, sound states, picture mode,
 * download-count display, and new-user and DIY-agreement flags. It also covers the daily schedule
 * for prompting about the live wallpaper. AppSettings implements it.
 */
package co.jaldera.showshow.global;

public interface AppPreferences {
	void setLastRenewalTime(long renewalTime);
	void setConfigMd5(String newMd5);
	/**
	 * The timestamp is stored per user id, so each user has an independent value.
	 */
	void setLastFetchUnreadMessageTime(String forUid, long time);
	void setUseLocker(boolean useLocker);
	void setCurrentWallpaperId(long wallpaperId);
	void setAppVersionName(String newVersionName);
	void setNetworkSetting(boolean isEnableNetwork);
	boolean isUseLocker();
	long getLastFetchUnreadMessageTime(String forUid);
	void setSmallPictureMode(boolean enable);
	boolean isNewUser();
	void markNotNewUser();
	void setTurnGameSoundState(String turnGameSoundState);
	void setShowDownloadCount(boolean download);
	String getAppVersionName();
	long getCurrentWallpaperId();
	void setTurnGameSoundEffectState(String turnGameSoundEffectState);
	long getLastCheckMessageTime();
	/**
	 * Takes no argument; the implementation records the current clock time.
	 */
	void updateLastCheckMessageTime();
	boolean isCheckWallpaperSetting();
	void toggleCheckWallpaperSetting();
	boolean shouldCheckWallpaperSetting();
	void updateLastCheckWallpaperSettingTime();
	boolean isNetworkSetting();
	boolean isAgreeDiy();
	void setAgreeDiy();
	String getTurnGameSoundState();
	String getTurnGameSoundEffectState();
	boolean isSmallPictureMode();
	boolean isShowDownloadCount();
}
