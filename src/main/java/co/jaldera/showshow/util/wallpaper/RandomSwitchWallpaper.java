/*
 * Cycles through a list of downloaded wallpaper packages, one step per call, and applies the
 * chosen one. switchWallpaper advances the static index and skips the entry whose id matches the
 * stored current id. It then hands the entry to activateLDWallpaper, which alternates between two
 * root directories, unpacks the package and, when the live wallpaper is already active, reloads
 * its scene. Afterwards it records the id and image path, copies the preview image into the chosen
 * root and refreshes the notification. LockerManager.ROOT_CURRENT_PATH is global state that
 * activation sets and that the later steps read.
 */
package co.jaldera.showshow.util.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.alrelio.ldengine.locker.manager.PrefWallpaperDate;
import cn.alrelio.ldengine.locker.util.IWallpaperPrefHelper;
import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;
import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.extension.LDResLoader;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.util.system.ZipHelper;
import co.jaldera.showshow.wallpapernotification.WallpaperNotifier;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.IResourceLoader;

/**
 * 
 * @Description: 随机切换壁纸
 */
public class RandomSwitchWallpaper {
	/**
	 * Folder holding preview images named by wallpaper id, for example 42.jpg; they are copied
	 * from here into the active root.
	 */
	@SuppressLint("SdCardPath")
	private final static String dir = "/mnt/sdcard/ldshowshow/wallpaper/pic/";
	/**
	 * One shared loader that changeScene uses for every reload.
	 */
	private static final IResourceLoader resLoader = new LDResLoader();

	/**
	 * Position of the last chosen entry. Because it starts at 0, the first call picks entry 1 when
	 * the list has two or more entries.
	 */
	private static int paperIndex = 0;

	/**
	 * 激活LD动态壁纸
	 * 
	 * @param downloadInfo
	 *            壁纸信息
	 */
	private static void activateLDWallpaper(DownloadInfo downloadInfo) {
		if (downloadInfo == null) {
			return;
		}

		// Fallback used when the stored slot is neither 1 nor 2; in that case ROOT_CURRENT_PATH is
		// left unchanged during extraction and ends up as PATH2.
		String preRootDir = LockerManager.ROOT_WALLPAPER_PATH2;
		WallpaperInfo currentInfo = WallpaperManager
				.getInstance(MyApplication.instance).getWallpaperInfo();
		IWallpaperPrefHelper wpHelper = LDWallpaperPrefHelperImpl.getInstance();
		// Alternates slots on every call: a stored 1 becomes 2 and targets ROOT_WALLPAPER_PATH2,
		// and a stored 2 becomes 1 and targets ROOT_WALLPAPER_PATH.
		switch (wpHelper.getWallpaperIndex()) {
		case 1:
			wpHelper.setWallpaperIndex(2);
			LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH2;
			preRootDir = LockerManager.ROOT_WALLPAPER_PATH2;
			break;

		case 2:
			wpHelper.setWallpaperIndex(1);
			LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH;
			preRootDir = LockerManager.ROOT_WALLPAPER_PATH;
			break;

		}
		// A null WallpaperInfo means no live wallpaper is set, so the package is only unpacked.
		if (currentInfo == null) {
			// 尚未设置动态壁纸
			ZipHelper.extractWallpaper(MyApplication.instance,
					downloadInfo.savePath);
		} else {
			// Only when the running live wallpaper service name ends with LDWallpaperService is
			// the scene reloaded as well; any other live wallpaper gets extraction alone.
			if (currentInfo.getServiceName().endsWith("LDWallpaperService")) {
				changeScene(downloadInfo);
			} else {
				ZipHelper.extractWallpaper(MyApplication.instance,
						downloadInfo.savePath);
			}
		}

		// Leaves ROOT_CURRENT_PATH on the chosen slot, which switchWallpaper reads right after
		// this returns.
		LockerManager.ROOT_CURRENT_PATH = preRootDir;
	}

	/**
	 * 设置当前壁纸
	 * 
	 * @param downloadInfo
	 *            动态壁纸包
	 */
	private static void changeScene(DownloadInfo downloadInfo) {
		// Extraction has to come before the reload, because the loader reads the directory that
		// extraction fills.
		ZipHelper.extractWallpaper(MyApplication.instance,
				downloadInfo.savePath);
		resLoader.loadResDirAysc(LockerManager.ROOT_CURRENT_PATH, true,
				// 当前壁纸包位置
				OnReplaceSenceListener.NULL);
		// 记录当前路径
		PrefWallpaperDate.getInstance(MyApplication.instance)
				.setCurrentPath(LockerManager.ROOT_CURRENT_PATH);
	}

	/**
	 * 切换壁纸
	 * 
	 * @param list
	 *            壁纸清单
	 */
	public static void switchWallpaper(List list) {
		if (list == null || list.isEmpty() || MyApplication.instance == null) {
			return;
		}
		// 当前索引不小于壁纸清单最大索引
		if (paperIndex >= list.size() - 1) {
			// Wraps at the last index. With three entries, index 2 goes to 0 and index 0 goes to
			// 1; with a single entry it stays 0.
			paperIndex = 0;
		} else {
			paperIndex++;
		}
		// The list is raw, so every element must be a DownloadInfo or this cast throws.
		DownloadInfo info = (DownloadInfo) list.get(paperIndex);

		// A null entry ends the call with the index already advanced, so the next call moves on
		// past it.
		if (info == null) {
			return;
		} else {
			// 获取当前壁纸id
			long currentId = AppSettings.getInstance().getCurrentWallpaperId();
			// If the pick is already the current wallpaper, step once more, wrapping the same way.
			// With size 3 and a pick at 1 that is current, the result is 2. With a one-entry list
			// the same entry is picked again.
			if (info.id == currentId) {
				paperIndex++;
				if (paperIndex > list.size() - 1) {
					paperIndex = 0;
				}
				info = (DownloadInfo) list.get(paperIndex);
				// id清零
				AppSettings.getInstance().setCurrentWallpaperId(0L);
			}
		}
		IWallpaperPreHelper wpHelper = WallpaperPrefHelperImpl.getInstance();
		// The long id passes through a string into an int; an id outside int range throws
		// NumberFormatException here.
		wpHelper.setCurrentWallpaperId(Integer.valueOf("" + info.id));
		// Must run before the image path is built, since that path starts with the
		// ROOT_CURRENT_PATH that activation sets.
		activateLDWallpaper(info);

		// 图片路径
		String imagePath = LockerManager.ROOT_CURRENT_PATH + info.id + ".jpg";
		wpHelper.setImagePath(Integer.valueOf("" + info.id), imagePath);
		// 根据图片路径保存图片
		FileUtil.copyfile(new File(dir + info.id + ".jpg"), new File(imagePath),
				true);
		LDWallpaperInfo mLDWallpaperInfo = LDWallpaperInfo.getInstance();
		// 显示通知栏
		WallpaperNotifier.getInstance(MyApplication.instance)
				.cancelNotification();
		// The old notification is cancelled first, so only the one for the new wallpaper stays
		// shown.
		WallpaperNotifier.getInstance(MyApplication.instance).showNotification(
				mLDWallpaperInfo);
	}

}
