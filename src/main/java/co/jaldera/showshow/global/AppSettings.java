/*
 * Implements AppPreferences on the private "Setting" SharedPreferences file, created once through
 * getInstance. Each setter writes a single key and commits synchronously. Each getter returns a
 * fixed default when its key is absent. shouldCheckWallpaperSetting combines four checks: the
 * stored on/off flag, a 24-hour throttle timestamp, the presence of the wallpaper engine's
 * locker.xml in the files directory, and whether that wallpaper is currently running.
 * WallpaperCheckReceiver relies on it.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

import java.io.File;

public final class AppSettings implements AppPreferences {
	private static AppPreferences instance = null;
	
	/**
	 * Created lazily on the first call; MyApplication.instance must already exist, because the
	 * constructor reads preferences from it.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}
	
	private final SharedPreferences prefs;
	private AppSettings() {
		String dir = "Setting";
		this.prefs = MyApplication.instance.getSharedPreferences(dir, Context.MODE_PRIVATE);
	}
	
	@Override
	public final String getAppVersionName() {
		return prefs.getString("appVersionName", "");
	}
	
	@Override
	public final void setAppVersionName(String versionName) {
		String key = "appVersionName";
		// Concatenating with "" turns a null version name into the text "null" instead of removing
		// the key.
		prefs.edit().putString(key, "" + versionName).commit();
	}
	
	@Override
	public final void setLastRenewalTime(long renewalTime) {
		prefs.edit().putLong("_lastRenewalTime", renewalTime).commit();
	}
	
	@Override
	public final void setConfigMd5(String newMd5) {
		prefs.edit().putString("configMd5", newMd5).commit();
	}
	
	@Override
	public final void setLastFetchUnreadMessageTime(String forUid, long time) {
		// The key is suffixed with the uid. A uid that was never written reads back as 0 in the
		// matching getter.
		String key = "_lastFetchUnreadMessageTimeStamp" + forUid;
		prefs.edit().putLong(key, time).commit();
	}
	
	@Override
	public final void setUseLocker(boolean useLocker) {
		prefs.edit().putBoolean("isUseLocker", useLocker).commit();
	}
	
	@Override
	public final void setCurrentWallpaperId(long wallpaperId) {
		prefs.edit().putLong("_currentWallpaperID", wallpaperId).commit();
	}

	@Override
	public final void setNetworkSetting(boolean isEnableNetwork) {
		String key = "isSetNW";
		prefs.edit().putBoolean(key, isEnableNetwork).commit();
	}
	
	@Override
	public final boolean isUseLocker() {
		return prefs.getBoolean("isUseLocker", false);
	}

	@Override
	public final long getLastFetchUnreadMessageTime(String forUid) {
		String key = "_lastFetchUnreadMessageTimeStamp" + forUid;
		return prefs.getLong(key, 0);
	}
	
	@Override
	public final void setSmallPictureMode(boolean enable) {
		String key = "isSmallPictureModel";
		prefs.edit().putBoolean(key, enable).commit();
	}
	
	@Override
	public final boolean isNewUser() {
		// Reads true until markNotNewUser stores false.
		return prefs.getBoolean("_isNewUser", true);
	}
	
	@Override
	public final void markNotNewUser() {
		prefs.edit().putBoolean("_isNewUser", false).commit();
	}
	
	@Override
	public final void setTurnGameSoundState(String turnGameSoundState){
		String key = "TurnGameSoundState";
		prefs.edit().putString(key, turnGameSoundState).commit();
	}

	@Override
	public final void setShowDownloadCount(boolean download) {
		String key = "isShowDownloadCount";
		prefs.edit().putBoolean(key, download).commit();		
	}
	
	@Override
	public final long getCurrentWallpaperId() {
		return prefs.getLong("_currentWallpaperID", 0);
	}
	
	@Override
	public final void setTurnGameSoundEffectState(
			String turnGameSoundEffectState) {
		String key = "TurnGameSoundEffectState";
		prefs.edit().putString(key, turnGameSoundEffectState).commit();
	}
	
	@Override
	public final long getLastCheckMessageTime() {
		return prefs.getLong("_lastCheckMessageTime", 0);
	}
	
	@Override
	public final void updateLastCheckMessageTime() {
		String key = "_lastCheckMessageTime";
		prefs.edit().putLong(key, System.currentTimeMillis()).commit();
	}
	
	@Override
	public final boolean isCheckWallpaperSetting() {
		String key = "isCheckWallpaperSetting";
		// Defaults to true, so the wallpaper check is on until the user toggles it.
		return prefs.getBoolean(key, true);
	}
	
	@Override
	public final void toggleCheckWallpaperSetting() {
		String key = "isCheckWallpaperSetting";
		// The current value includes the default, so the first toggle on a fresh install stores
		// false.
		boolean current = isCheckWallpaperSetting();
		prefs.edit().putBoolean(key, !current).commit();
	}
	
	@Override
	public final boolean shouldCheckWallpaperSetting() {
		if (isCheckWallpaperSetting()) {
			String key = "lastCheckWallpaperSettingTime";
			// With no stored time the default is -1, which makes the difference below exceed a
			// day, so the first check always proceeds.
			long lastCheckTime = prefs.getLong(key, -1);
			// 24*60*60*1000 is 86,400,000 ms and fits in an int. For example, a last check at time
			// T and now at T+90,000,000 passes the throttle.
			if (System.currentTimeMillis() - lastCheckTime > 24 * 60 * 60 * 1000) {
				/* if has installed ldwallpaper and not set as wallpaper */
				boolean hasInstallLDWallpaper = false;
				// If the files directory is unavailable, the wallpaper counts as not installed and
				// the method returns false.
				if (MyApplication.instance.getFilesDir() != null) {
					String path = MyApplication.instance.getFilesDir().toString() + "/ldengine/wallpaper/resource/locker.xml";
					File lockerFile = new File(path);
					// locker.xml must exist as a regular file; a directory with that name does not
					// count.
					hasInstallLDWallpaper = lockerFile.exists() && !lockerFile.isDirectory();
				}
				if (hasInstallLDWallpaper) {
					LDWallpaperInfo lwInfo = LDWallpaperInfo.getInstance();
					// The wallpaper is already running, so the time is recorded and no prompt is
					// due for another day; the method falls through to false.
					if (lwInfo.isLDWallpaperRunning(MyApplication.instance)) {
						updateLastCheckWallpaperSettingTime();
					} else {
						// Installed but not running: this returns true without updating the
						// timestamp, so the caller must record it.
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public final void updateLastCheckWallpaperSettingTime() {
		String key = "lastCheckWallpaperSettingTime";
		prefs.edit().putLong(key, System.currentTimeMillis()).commit();
	}
	
	@Override
	public final boolean isNetworkSetting() {
		String key = "isSetNW";
		// Network access defaults to enabled.
		return prefs.getBoolean(key, true);
	}
	
	@Override
	public final boolean isAgreeDiy() {
		String key = "isAgreeDiy";
		return prefs.getBoolean(key, false);
	}
	
	@Override
	public final void setAgreeDiy() {
		prefs.edit().putBoolean("isAgreeDiy", true).commit();
	}
	
	/**
	 * 获取声音设置信息
	 */
	@Override
	public final String getTurnGameSoundState(){
		String key = "TurnGameSoundState";
		// The sound states are stored as strings, and each defaults to the text "true".
		return prefs.getString(key, "true");
	}

	@Override
	public final String getTurnGameSoundEffectState() {
		String key = "TurnGameSoundEffectState";
		return prefs.getString(key, "true");
	}
	
	@Override
	public final boolean isSmallPictureMode() {
		String key = "isSmallPictureModel";
		return prefs.getBoolean(key, false);
	}
	
	@Override
	public final boolean isShowDownloadCount() {
		String key = "isShowDownloadCount";
		return prefs.getBoolean(key, false);
	}
	
}
