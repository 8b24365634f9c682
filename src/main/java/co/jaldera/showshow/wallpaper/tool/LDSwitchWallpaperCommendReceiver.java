/*
 * Handles broadcasts that either toggle the wallpaper notification or switch to a packed wallpaper
 * file named in the intent extras. A switch request is checked in order: live wallpaper support,
 * inferred from installed packages, then path legality, then file existence. applyLdWallpaper then
 * flips the engine between its two resource directories, unpacks the file, and either reloads the
 * running LDWallpaperService in place or opens the system chooser. After that, the receiver
 * records metadata for numeric ids or reloads the current wallpaper for the sentinel id, and
 * persists ResPaths.currentResDir for the service to read. Result codes go back to an ordered
 * broadcast's sender: 1 means reloaded in place, 2 means the chooser or user action is needed, 3
 * means rejected.
 */
package co.jaldera.showshow.wallpaper.tool;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.live.engine.res.path.ResDirStore;
import cn.live.engine.res.path.ResPaths;
import cn.live.engine.res.util.FileCopier;
import cn.live.engine.res.util.PathChecker;
import cn.live.engine.res.util.WallpaperMode;
import cn.live.engine.res.util.WallpaperModeManager;
import cn.seltavex.framework.device.DeviceInfo;
import cn.seltavex.framework.pkg.PackageHelper;

import co.jaldera.extension.LDResLoader;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.unlockscreen.surface.zip.Zip2Files;
import co.jaldera.showshow.wallpaper.data.CurrentWallpaper;
import co.jaldera.showshow.wallpaper.data.WallpaperDao;
import co.jaldera.showshow.wallpaper.data.WallpaperDatabase;
import co.jaldera.showshow.wallpaper.service.LDWallpaperService;
import co.jaldera.showshow.wallpapernotification.WallpaperNotifier;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.IResourceLoader;

public class LDSwitchWallpaperCommendReceiver extends BroadcastReceiver
		implements OnReplaceSenceListener {

	/**
	 * Loads the unpacked directory into the running wallpaper asynchronously and reports back
	 * through this receiver's listener methods.
	 */
	private final IResourceLoader resLoader = new LDResLoader();
	/**
	 * Overwritten from each switch intent before applyLdWallpaper reads it to decide whether to
	 * open the chooser.
	 */
	private boolean showView = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		// The notification-only action returns early, so it never sets the switch-requested flag
		// below.
		if ("co.jaldera.showshow.opennw".equals(actionName)) {
			CurrentWallpaper wallinfo = CurrentWallpaper.getInstance();
			boolean show = intent.getBooleanExtra("", false);
			WallpaperNotifier wallpaperNotifier = WallpaperNotifier.getInstance(context);
			wallpaperNotifier.update(wallinfo, show);

			return;
		}

		// This flag is set before any validation, so it stays set even when the request is
		// rejected with code 3.
		AppSettings.getInstance().setSwitchRequested(true);

		// Any one of the listed packages being installed counts as support.
		boolean supportLiveWallpaper = false;
		// 是否支持动态壁纸
		if (PackageHelper.getInstance(context).isInstalled("com.android.wallpaper.livepicker")
				|| PackageHelper.getInstance(context).isInstalled("com.htc.livewallpaper.streak")
				|| PackageHelper.getInstance(context).isInstalled("com.htc.livewallpaper.lava")
				|| PackageHelper.getInstance(context).isInstalled("com.lewa.themechooser")) {
			supportLiveWallpaper = true;
		}

		String packetPath = intent.getStringExtra("ldFile");
		String packetName = intent.getStringExtra("ldName");
		String packetImageUrl = intent.getStringExtra("ldIconUrl");
		String packetId = intent.getStringExtra("");
		// Integer.parseInt throws NumberFormatException for null, so a missing or non-numeric id
		// becomes the sentinel -1000. For example, "42" is kept and "12a" becomes "-1000".
		if (!isNumericId(packetId)) {
			packetId = "-1000";
		}

		String author = intent.getStringExtra("ldAuthor");
		String desc = intent.getStringExtra("");

		WallpaperDao wallpaperDB = WallpaperDatabase.getDao();

		// All three flags default to true when the extra is absent.
		boolean saveToDB = intent.getBooleanExtra("ldRecordData", true);

		showView = intent.getBooleanExtra("ldShowView", true);
		boolean saveStatistics = intent.getBooleanExtra("ldSaveData", true);

		if (!supportLiveWallpaper) {
			setResultCode(3);
			setResultData("Your device is not support Live Wall Paper");
			ToastUtil.show(context, "");
			return;
		}

		if (!PathChecker.isValidPath(packetPath)) {
			setResultCode(3);
			setResultData("\"" + packetPath + "\" is illegal");
			return;
		}
		File file = new File(packetPath);

		if (!file.exists()) {
			setResultCode(3);
			setResultData("\"" + packetPath + "\" is not exists!");
			return;
		}

		// This runs before the database work and flips currentResDir to the other slot, so resDir
		// below points into the newly selected directory.
		boolean isCurentService = applyLdWallpaper(context, packetPath);

		if (!packetId.equals("-1000")) {

			// No separator is inserted, so for id 42 this is currentResDir followed by "42.jpg";
			// it depends on currentResDir ending with a separator.
			String resDir = ResPaths.currentResDir + packetId + ".jpg";

			if (isNumericId(packetId)) {
				try {
					// Copies the preview picture into the resource directory. An IOException is
					// only logged, and the database still records resDir.
					FileCopier.copy(new File("/mnt/sdcard/ldshowshow/wallpaper/pic/"
							+ packetId + ".jpg"), new File(resDir));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			if (saveToDB) {
				wallpaperDB.setName(Integer.valueOf(packetId), packetName);
				wallpaperDB.setAuthor(Integer.valueOf(packetId), author);
				wallpaperDB.setDescription(Integer.valueOf(packetId), desc);
				wallpaperDB.setPicPath(Integer.valueOf(packetId), resDir);
			}

		} else {

			// For the sentinel id, currentResDir is cut back to whichever base directory it starts
			// with. For example, firstResDir plus a subfolder becomes firstResDir.
			if (ResPaths.currentResDir.startsWith(ResPaths.firstResDir)) {
				ResPaths.currentResDir = ResPaths.firstResDir;
			} else if (ResPaths.currentResDir.startsWith(ResPaths.secondResDir)) {
				ResPaths.currentResDir = ResPaths.secondResDir;
			}

			CurrentWallpaper.getInstance();
			// Reloads before fetching the instance again, so refreshInfo reflects the new data.
			CurrentWallpaper.reload();

			CurrentWallpaper refreshInfo = CurrentWallpaper.getInstance();

			WallpaperNotifier.getInstance(MyApplication.instance).clear();
			WallpaperNotifier.getInstance(context).update(refreshInfo, true);

		}

		// Runs for both branches, so the sentinel -1000 is also stored as the current id.
		wallpaperDB.setCurrent(Integer.valueOf(packetId));

		// True only when applyLdWallpaper reloaded the active LDWallpaperService in place.
		if (isCurentService) {

			CurrentWallpaper refreshInfo = CurrentWallpaper.getInstance();

			WallpaperNotifier.getInstance(MyApplication.instance).clear();
			WallpaperNotifier.getInstance(context).update(refreshInfo, true);

		}

		// Persisted so that LDWallpaperService.getWallpaperResDirPath picks up the same directory
		// the next time the engine loads.
		ResDirStore.getInstance(context).saveResDir(ResPaths.currentResDir);

		if (saveStatistics) {
			// A Handler with no arguments binds to the calling thread's looper, which is the main
			// thread for onReceive; the task runs 4000 ms later.
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

				}
			}, 4000);
		}

	}

	// ================================================================

	private boolean applyLdWallpaper(Context context, String path) {
		// Returns true only when LDWallpaperService is already the active wallpaper and its
		// resources are reloaded in place.
		boolean flag = false;

		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(context);
		WallpaperInfo wi = wallpaperManager.getWallpaperInfo();

		WallpaperMode mode = WallpaperModeManager.getMode();
		// Mode 1 becomes 2 and selects secondResDir, and mode 2 becomes 1 and selects firstResDir.
		// Any other value leaves both the mode and the directory unchanged.
		switch (mode.getValue()) {
		case 1:
			mode.setValue(2);
			ResPaths.currentResDir = ResPaths.secondResDir;
			break;
		case 2:
			mode.setValue(1);
			ResPaths.currentResDir = ResPaths.firstResDir;
			break;
		}

		// getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, so the
		// user must pick this one in the chooser.
		if (null == wi) {
			Zip2Files.zip2Ldwallpaper(context, path);

			if (showView) {
				try {
					launchWallpaperChooser(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setResultCode(2);

		} else {
			// Matches only on the service class-name suffix; the package is not checked.
			if (wi.getServiceName().endsWith("LDWallpaperService")) {
				Zip2Files.zip2Ldwallpaper(context, path);
				resLoader.loadResDirAysc(ResPaths.currentResDir, true, this);
				flag = true;

				setResultCode(1);
			} else {
				Zip2Files.zip2Ldwallpaper(context, path);
				if (showView) {
					try {
						launchWallpaperChooser(context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				setResultCode(2);
			}
		}

		return flag;
	}

	/**
	 * Returns false for null, empty, non-digit or out-of-range input; for example, "3000000000"
	 * exceeds int and yields false.
	 */
	private static boolean isNumericId(String id) {
		try {
			Integer.parseInt(id);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static void launchWallpaperChooser(Context context) {
		Intent intent = new Intent();
		try {
			DeviceInfo.getInstance(context);
			// Below SDK 16, only the generic live wallpaper list can be opened. From 16 on,
			// ACTION_CHANGE_LIVE_WALLPAPER with the component extra preselects LDWallpaperService.
			if (DeviceInfo.getSdkVersion() < 16) {
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			} else {
				intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(context, LDWallpaperService.class));
			}

			// NEW_TASK is needed because the receiver's context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Both Exception and Error are caught here, so a failure to start the chooser is
			// silent.
			context.startActivity(intent);
		} catch (Exception | Error e) {

		}
	}

	// ================================================================

	@Override
	public void onReplaceStart() {

	}

	@Override
	public void onReplaceEnd() {

	}
}
