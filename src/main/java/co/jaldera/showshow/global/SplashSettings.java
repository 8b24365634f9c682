/*
 * Stores splash and first-use flags in the private "splash" SharedPreferences file: wallpaper
 * preview shown, joined, lock ad shown, first play and first game reward. Each setter commits
 * synchronously, and each getter defaults to false. getInstance lazily creates one shared
 * instance. The constructor is public, but any other instance reads and writes the same file.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.showshow.MyApplication;

/** 开屏页面设置 */
public final class SplashSettings {
	private static SplashSettings instance = null;
	
	public static SplashSettings getInstance() {
		if (instance == null) {
			instance = new SplashSettings();
		}
		return instance;
	}
	
	private final SharedPreferences prefs;
	public SplashSettings() {
		String name = "splash";
		this.prefs = MyApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * 壁纸预览界面是否出现过
	 */
	public final void setWallpaperPreviewShown() {
		// Can only store true; no method here reads this key.
		prefs.edit().putBoolean("is_wallpaper_preview_show", true).commit();
	}
	
	public final void setJoined(boolean isJoin){
		prefs.edit().putBoolean("is_join", isJoin).commit();
	}
	
	public final boolean isJoined() {
		return prefs.getBoolean("is_join", false);
	}
	
	public final void setLockAdShow(boolean isLockAdShow) {
		prefs.edit().putBoolean("is_lock_ad_show", isLockAdShow).commit();
	}
	
	public final boolean isLockAdShow() {
		return prefs.getBoolean("is_lock_ad_show", false);
	}

	public final void setFirstPlay(final boolean firstPlay) {
		prefs.edit().putBoolean("first_play", firstPlay).commit();
	}

	public final void setFirstGameReward(final boolean firstGameReward) {
		prefs.edit().putBoolean("first_game_reward", firstGameReward).commit();
	}

	public final boolean isFirstGameReward() {
		return prefs.getBoolean("first_game_reward", false);
	}

	/**
	 * Defaults to false, so this reads false until setFirstPlay(true) is called.
	 */
	public final boolean isFirstPlay() {
		return prefs.getBoolean("first_play", false);
	}
}
