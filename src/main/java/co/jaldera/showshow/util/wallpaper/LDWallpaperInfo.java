/*
 * Lazily created singleton that returns the current wallpaper's author, name, image path and user
 * id. Each value is looked up in the preference helper under the stored current wallpaper id. It
 * also reports whether the app's live wallpaper service is active, and copies a local archive's
 * manifest into the "-1000" slot. Finally, it opens the system screen for picking a live
 * wallpaper.
 */
package co.jaldera.showshow.util.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.alrelio.ldengine.manifest.IManifest;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.service.LDWallpaperService;

import java.io.File;

public class LDWallpaperInfo {

	private static LDWallpaperInfo info = null;
	private final IWallpaperPreHelper preHelper;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards; no locking
	 * is used.
	 */
	public static LDWallpaperInfo getInstance() {
		if (info == null) {
			info = new LDWallpaperInfo();
		}
		return info;
	}

	private LDWallpaperInfo() {
		preHelper = WallpaperPrefHelperImpl.getInstance();
	}

	/**
	 * Each getter rereads the current id on every call, so results follow the latest
	 * setCurrentWallpaperId.
	 */
	public String getAuthor() {
		int wallpaperId = preHelper.getCurrentWallpaperId();
		return preHelper.getAuthor(wallpaperId);
	}

	public String getImagePath() {
		int wallpaperId = preHelper.getCurrentWallpaperId();
		return preHelper.getImagePath(wallpaperId);
	}

	public String getName() {
		int wallpaperId = preHelper.getCurrentWallpaperId();
		return preHelper.getName(wallpaperId);
	}

	public String getUserId() {
		int wallpaperId = preHelper.getCurrentWallpaperId();
		return preHelper.getUserId(wallpaperId);
	}

	/**
	 * Returns true only when a live wallpaper is active and its service name ends with
	 * "LDWallpaperService"; a static wallpaper yields null info and false.
	 */
	public boolean isLDWallpaperRunning(Context context) {

		WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
		boolean isRunning = false;
		if (wallpaperInfo != null && wallpaperInfo.getServiceName().endsWith("LDWallpaperService")) {
			isRunning = true;
		}
		return isRunning;
	}

	/**
	 * For example, with ROOT_CURRENT_PATH "/w/" it reads "/w/manifest.xml"; an icon path
	 * "res/icon.png" is stored as "/w/icon.png", keeping only the file name. A missing manifest
	 * file changes nothing.
	 */
	public void loadLocalDate() {
		String currentPath = LockerManager.ROOT_CURRENT_PATH + "manifest.xml";
		File mainFile = new File(currentPath);
		if (mainFile.exists()) {
			IManifest manifest = ManiParser.parser(currentPath);
			// A manifest that cannot be read leaves the stored details as they are.
			if (manifest == null) {
				return;
			}
			// Same key as the receiver's LOCAL_WALLPAPER_ID.
			int wallpaperId = Integer.valueOf("-1000");
			IWallpaperPreHelper prefHelper = WallpaperPrefHelperImpl.getInstance();
			prefHelper.setAuthor(wallpaperId, manifest.getAuthor());
			prefHelper.setName(wallpaperId, manifest.getName());
			File file = new File(manifest.getIconPath());
			prefHelper.setImagePath(wallpaperId, LockerManager.ROOT_CURRENT_PATH + file.getName());

			prefHelper.setUserId(wallpaperId, manifest.getUUID());
		}
	}

	/**
	 * Launches the same screen as the receiver's picker, but without the theme-chooser branch, and
	 * logs failures instead of hiding them.
	 */
	public void showAndroidWallpaperView(Context context) {

		Intent intent = new Intent();
		try {
			if (DeviceInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
				intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(context, LDWallpaperService.class));
			} else {
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

}
