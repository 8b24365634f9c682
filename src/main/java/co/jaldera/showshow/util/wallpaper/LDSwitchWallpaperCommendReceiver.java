/*
 * Receives a broadcast that names a wallpaper archive and its details, and switches the live
 * wallpaper to it. onReceive checks device support, the path and the file, then calls
 * activateLDWallpaper, which alternates the static LockerManager.ROOT_CURRENT_PATH between two
 * roots and extracts the archive. If the app's live wallpaper service is running, the scene is
 * reloaded; otherwise the system chooser is opened. Details are then stored under the wallpaper
 * id. After four seconds, the file is registered as a completed download. The showView field is
 * set in onReceive before activateLDWallpaper reads it.
 */
package co.jaldera.showshow.util.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.alrelio.ldengine.locker.manager.PrefWallpaperDate;
import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.locker.util.IWallpaperPrefHelper;
import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;
import cn.alrelio.ldengine.locker.util.Util;

import cn.seltavex.framework.download.DownloadManager2;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.extension.LDResLoader;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.service.LDWallpaperService;
import co.jaldera.showshow.util.system.ZipHelper;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.IResourceLoader;

/**
 * <p>
 * 此类接收启动动态壁纸的参数，例如<br/>ldAuthor（作者）;<br/> ldFile（本地动态壁纸路径）;<br/>ldName（壁纸名）<br/>
 * 
 */
public class LDSwitchWallpaperCommendReceiver extends BroadcastReceiver implements OnReplaceSenceListener {

	/**
	 * Intents with this action skip the wallpaper switch entirely; they only create the
	 * LDWallpaperInfo singleton.
	 */
	public static final String ACTION_OPENNW = "co.jaldera.showshow.opennw";
	public static final String TAG_AUTHOR = "ldAuthor";
	public static final String TAG_NAME = "ldName";
	public static final String TAG_PATH = "ldFile";
	public static final String TAG_USERID = "ldUserId";
	public static final String TAG_ID = "ldId";
	public static final String TAG_SHOWVIEW = "ldShowView";
	public static final String TAG_SAVEDATA = "ldSaveData";
	public static final String TAG_ICONURL = "ldIconUrl";
	private static final String TAG_RECORDATA = "ldRecordData";
	/**
	 * Id used when the intent carries no usable numeric id; stored details for local archives live
	 * under this key.
	 */
	public static final String LOCAL_WALLPAPER_ID = "-1000";
	/**
	 * Directory that holds preview images named "<id>.jpg", which are copied into the current
	 * wallpaper directory.
	 */
	@SuppressLint("SdCardPath")
	public static final String TEMP_PIC_DIR = "/mnt/sdcard/ldshowshow/wallpaper/pic/";

	/**
	 * Loads an extracted scene directory asynchronously and reports back through this receiver's
	 * OnReplaceSenceListener callbacks.
	 */
	private final IResourceLoader _loader = new LDResLoader();

	/**
	 * Overwritten from each intent's ldShowView extra (default true); false stops
	 * activateLDWallpaper from opening the chooser.
	 */
	private boolean showView = true;

	/**
	 * Flips the stored index 1 to 2 or 2 to 1 and points ROOT_CURRENT_PATH at the matching root;
	 * any other index leaves the path unchanged. Returns true only when the active live
	 * wallpaper's service name ends with "LDWallpaperService", and sets the broadcast result code
	 * to match.
	 */
	private boolean activateLDWallpaper(Context context, String path) {
		boolean isSupportThisDevices = false;
		WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
		IWallpaperPrefHelper prefHelper = LDWallpaperPrefHelperImpl.getInstance();
		switch (prefHelper.getWallpaperIndex()) {
		case 1:
			prefHelper.setWallpaperIndex(2);
			LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH2;
			break;
		case 2:
			prefHelper.setWallpaperIndex(1);
			LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH;
			break;
		}

		// getWallpaperInfo returns null when no live wallpaper is active; the archive is still
		// extracted so it is ready once the user picks the service.
		if (wallpaperInfo == null) {
			ZipHelper.extractWallpaper(context, path);
			if (showView) {
				try {
					pickTheWallPaper(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setResultCode(SwitchWallpaperCommend.COMMEND_NEED_SET_LDWALLPAPER_FIRST);
			isSupportThisDevices = false;
		} else if (wallpaperInfo.getServiceName().endsWith("LDWallpaperService")) {
			// The service is already running, so only the scene is swapped, with no user
			// interaction.
			changeScene(context, path);
			setResultCode(SwitchWallpaperCommend.COMMEND_SET_LDWALLPAPER_SUCCESS);
			isSupportThisDevices = true;
		} else {
			ZipHelper.extractWallpaper(context, path);
			if (showView) {
				try {
					pickTheWallPaper(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			setResultCode(SwitchWallpaperCommend.COMMEND_NEED_SET_LDWALLPAPER_FIRST);
			isSupportThisDevices = false;
		}
		return isSupportThisDevices;
	}

	/**
	 * Loads the scene from ROOT_CURRENT_PATH as it stands after activateLDWallpaper flipped it;
	 * the start and end callbacks below do nothing.
	 */
	private void changeScene(Context context, String path) {
		ZipHelper.extractWallpaper(context, path);
		_loader.loadResDirAysc(LockerManager.ROOT_CURRENT_PATH, true, LDSwitchWallpaperCommendReceiver.this);
		// 切换界面
	}

	/**
	 * Only non-empty, all-digit ids are kept. For example, "123" stays "123", while null, "",
	 * "12a" and "-5" (the minus sign is not a digit) all become "-1000".
	 */
	private String getIDFromIntent(Intent intent) {

		String id = intent.getStringExtra(TAG_ID);
		if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
			id = LOCAL_WALLPAPER_ID;
		}
		return id;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (ACTION_OPENNW.equals(intent.getAction())) {
			LDWallpaperInfo.getInstance();
			intent.getBooleanExtra("isOpenNW", false);
		} else {

			// Runs for every non-opennw broadcast, before any of the checks below can reject it.
			AppSettings.getInstance().setNetworkSetting(true);

			boolean isSupport = false;
			// Live wallpapers count as supported when any one of these four packages is installed.
			isSupport = PackageUtils.isAppInstalled("com.android.wallpaper.livepicker")
					|| PackageUtils.isAppInstalled("com.htc.livewallpaper.streak")
					|| PackageUtils.isAppInstalled("com.htc.livewallpaper.lava")
					|| PackageUtils.isAppInstalled("com.lewa.themechooser");

			final String path = intent.getStringExtra(TAG_PATH);
			final String name = intent.getStringExtra(TAG_NAME);
			final String iconUrl = intent.getStringExtra(TAG_ICONURL);
			String id = getIDFromIntent(intent);
			String author = intent.getStringExtra(TAG_AUTHOR);
			String userId = intent.getStringExtra(TAG_USERID);
			final IWallpaperPreHelper prefHelper = WallpaperPrefHelperImpl.getInstance();

			// All three flags default to true when the extra is absent.
			boolean isRecordData = intent.getBooleanExtra(TAG_RECORDATA, true);
			showView = intent.getBooleanExtra(TAG_SHOWVIEW, true);
			final boolean isSaveDate = intent.getBooleanExtra(TAG_SAVEDATA, true);

			if (!isSupport) {
				setResultCode(SwitchWallpaperCommend.COMMEND_SET_LDWALLPAPER_FAILD);
				setResultData("Your device is not support Live Wall Paper");
				ToastUtil.show(context, "您的系统不支持动态壁纸 T_T");
				return;
			}
			// Each rejection sets a failure code and message and returns before anything is
			// extracted or stored.
			if (!Util.isLegalString(path)) {
				setResultCode(SwitchWallpaperCommend.COMMEND_SET_LDWALLPAPER_FAILD);
				setResultData("\"" + path + "\" is illegal");
				return;
			}

			File sourceFile = new File(path);
			if (!sourceFile.exists()) {
				setResultCode(SwitchWallpaperCommend.COMMEND_SET_LDWALLPAPER_FAILD);
				setResultData("\"" + path + "\" is not exists!");
				return;
			}
			final File file = sourceFile;

			// Must run before the id branch, because it switches ROOT_CURRENT_PATH, which toPath
			// below is built from.
			boolean isActivated = activateLDWallpaper(context, path);

			// 内部动态壁纸
			if (!id.equals(LOCAL_WALLPAPER_ID)) {
				// The id is digits only, but a value above Integer.MAX_VALUE still makes
				// Integer.valueOf throw NumberFormatException.
				int wallpaperId = Integer.valueOf(id);
				// For example, id "123" copies TEMP_PIC_DIR + "123.jpg" to ROOT_CURRENT_PATH +
				// "123.jpg". A failed copy is only logged, and toPath is still recorded as the
				// image path.
				String tempFromPath = TEMP_PIC_DIR + id + ".jpg";
				String toPath = LockerManager.ROOT_CURRENT_PATH + id + ".jpg";

				try {
					FileUtils.copyFile(new File(tempFromPath), new File(toPath));
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (isRecordData) {
					prefHelper.setName(wallpaperId, name);
					prefHelper.setAuthor(wallpaperId, author);
					prefHelper.setUserId(wallpaperId, userId);
					prefHelper.setImagePath(wallpaperId, toPath);
				}
			} else { // 本地动态壁纸

				// Resets ROOT_CURRENT_PATH to whichever root it starts with, checking
				// ROOT_WALLPAPER_PATH first.
				if (LockerManager.ROOT_CURRENT_PATH.startsWith(LockerManager.ROOT_WALLPAPER_PATH)) {
					LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH;
				} else if (LockerManager.ROOT_CURRENT_PATH.startsWith(LockerManager.ROOT_WALLPAPER_PATH2)) {
					LockerManager.ROOT_CURRENT_PATH = LockerManager.ROOT_WALLPAPER_PATH2;
				}

				// Fills the "-1000" slot from the manifest in the directory chosen above.
				LDWallpaperInfo.getInstance().loadLocalDate();
				LDWallpaperInfo.getInstance();
			}
			// Makes LDWallpaperInfo's getters read the slot just written; for local archives this
			// is -1000.
			prefHelper.setCurrentWallpaperId(Integer.valueOf(id));

			if (isActivated) {
				LDWallpaperInfo.getInstance();
			}

			// Persists the directory chosen for this switch.
			PrefWallpaperDate.getInstance(context).setCurrentPath(LockerManager.ROOT_CURRENT_PATH);
			if (isSaveDate) {
				// The runnable is posted to the Handler of the thread running onReceive and fires
				// after 4000 ms. It reuses the id, path, name and file captured here.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						co.jaldera.showshow.download3.DownloadManager2 downloadManager = MyApplication.instance.getDownloadManager();
						DownloadInfo info = TaskFactory.createTask(Long.valueOf(id), name, path, "about:blank", iconUrl,
								ResourceType.WallPaper);
						// The archive is recorded as fully downloaded, with its size and loaded
						// size both set to the file length.
						info.sizeLoaded = file.length();
						info.size = file.length();
						info.state = DownloadState.Complete;

						// 先删除，再添加
						downloadManager.getAllTasks().remove(info);

						downloadManager.getAllTasks().add(info);
						// Any stored record is deleted before the new one is inserted, so the
						// database ends with the latest record for this task.
						DownloadManager2.getInstance(context).delete(info);
						DownloadManager2.getInstance(context).insert(info);

					}
				}, 4 * 1000l);
			}

		}

	}

	/**
	 * On API 16 and above, opens the live wallpaper preview preselecting LDWallpaperService, or a
	 * fixed theme-chooser activity when Build.USER contains "lewa". Older versions get the generic
	 * chooser. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
	 * Any exception or error is swallowed without logging.
	 */
	void pickTheWallPaper(final Context ctx) {
		Intent intent = new Intent();
		try {
			if (DeviceInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
				if (Build.USER.contains("lewa")) {
					intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
				} else {
					intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(ctx, LDWallpaperService.class));
				}
			} else {
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e) {

		} catch (Error e) {

		}

	}

	/**
	 * Called by the resource loader around the scene swap; no work is done on either event.
	 */
	@Override
	public void onReplaceStart() {

	}

	@Override
	public void onReplaceEnd() {

	}

}
