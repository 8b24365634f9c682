/*
 * Application object that, in onCreate, gathers channel and device identifiers, publishes itself
 * through static fields, registers a battery receiver and binds the user-info service. The
 * identifiers feed buildRequestParams and getExtras, and the many HashMap getters all delegate to
 * getExtras. As the listener of DownloadManager2 it turns download events into progress
 * notifications, APK installs or app launches, a stored config checksum and toasts chosen by
 * resource type. It also keeps a list of activities, added by pushActivity and removed by
 * removeActivity, which finishAllActivities closes newest first. Several
 * WindowManager.LayoutParams objects are held here for other code to share.
 */
package co.jaldera.showshow;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import cn.alrelio.ldengine.locker.manager.LockerManager;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.base.common.util.Codec;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.ManifestUtils;
import co.jaldera.a.c.util.NotificationUtils;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.alipay.ExtrasProvider;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.fetch.DetailLoader;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.BatteryInfo;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.receiver.DownloadReceiver;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper.SwitchViewPageByType;
import co.jaldera.showshow.ui.web.ActRankListIndex.RankType;
import co.jaldera.showshow.util.init.AppInitializer;
import co.jaldera.showshow.util.usersystem.ConnectListeners;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.LDUserInfoService;
import co.jaldera.showshow.util.usersystem.UserInfoInterface;

import com.e.a.a.a_2;
import com.e.a.a.e;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MyApplication extends Application implements DownloadListener, ExtrasProvider {
   public static int initCount;
   public static MyApplication instance;
   /** Other names of instance, set with it. */
   public static MyApplication app;
   public static MyApplication appContext;
   public static Tencent tencentApi;
   public static e socialClient;
   public static a_2 socialAuth;
   private MessageThread currentPage;
   private String processName;
   private DetailLoader settingsStore;
   /**
    * Null until AppServiceConnection.onServiceConnected sets it, and null again after a
    * disconnect, so check it before each use.
    */
   public UserInfoInterface userService;
   /**
    * These identifiers are filled in onCreate and read by buildRequestParams and getExtras; they
    * are null or zero before onCreate runs.
    */
   private String channelId;
   private String macAddress;
   private String imsi;
   private String certificate;
   private int versionCode;
   private String deviceId;
   private DownloadManager2 downloadManager;
   /**
    * Starts as an empty ArrayList in onCreate; setPendingItems replaces the list object rather
    * than copying into it.
    */
   private List pendingItems;
   private final List cachedList = null;
   /**
    * Replaced by BatteryReceiver on each battery broadcast; null until the first one arrives.
    */
   static BatteryInfo batteryInfo;
   /**
    * Ordered oldest to newest: pushActivity appends at the end.
    */
   private final LinkedList activityStack = new LinkedList();
   final ConnectListeners userSystem = new ConnectListeners();
   /**
    * Each getter returns the same object every time, so a change made through one caller is seen
    * by all.
    */
   private final WindowManager.LayoutParams statusBarParams = new WindowManager.LayoutParams();
   private final WindowManager.LayoutParams floatParams = new WindowManager.LayoutParams();
   private final WindowManager.LayoutParams toastParams = new WindowManager.LayoutParams();
   private final WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
   private final WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
   /**
    * The same instance must be passed to bindService and unbindService so the unbind matches the
    * bind.
    */
   private final ServiceConnection serviceConnection = new AppServiceConnection(this);
   private BroadcastReceiver batteryReceiver = null;
   private int currentMode = 1;
   private RankType rankType;
   private boolean isRunning;
   private boolean sessionActive;
   private SwitchViewPageByType wallpaperPageType;
   private RankType defaultRankType;
   private boolean enableStats;

   static {
      initCount = 0;
      tencentApi = null;
      socialClient = null;
      socialAuth = null;
   }

   public MyApplication() {
      this.rankType = RankType.Block;
      this.isRunning = false;
      this.sessionActive = false;
      this.wallpaperPageType = SwitchViewPageByType.day;
      this.defaultRankType = RankType.Day;
      this.enableStats = true;
   }

   /**
    * Builds the common query fields from the identifiers set in onCreate. With withUser true, uuid
    * and ssid are added only while LDUserInfo reports a login, so a logged-out user gets the same
    * eight fields as withUser false.
    */
   public final RequestParams buildRequestParams(boolean withUser) {
      RequestParams params = new RequestParams();
      params.put("cid", this.channelId);
      params.put("mac", this.macAddress);
      params.put("imsi", this.imsi);
      params.put("cert", this.certificate);
      params.put("version", String.valueOf(this.versionCode));
      // dev and fac are URL-encoded while the other values are put as they are; encoding a null
      // deviceId throws NullPointerException, so this needs onCreate to have run.
      params.put("dev", URLEncoder.encode(this.deviceId));
      params.put("fac", URLEncoder.encode(Build.MANUFACTURER));
      params.put("plat", "1");
      if (withUser) {
         LDUserInfo userInfo = LDUserInfo.getInstance();
         if (userInfo.isLoggedIn()) {
            params.put("uuid", userInfo.getUuid());
            params.put("ssid", userInfo.getSsid());
         }
      }

      return params;
   }

   @Override
   public final HashMap getExtras() {
      HashMap extras = new HashMap();
      extras.put("cid", this.channelId);
      extras.put("mac", this.macAddress);
      extras.put("imsi", this.imsi);
      extras.put("cert", this.certificate);
      extras.put("version", String.valueOf(this.versionCode));
      extras.put("dev", URLEncoder.encode(this.deviceId));
      extras.put("fac", URLEncoder.encode(Build.MANUFACTURER));
      extras.put("plat", "1");
      return extras;
   }

   /**
    * The common fields as a HashMap, for the clients that send a map (uploads, account calls):
    * the same keys as getExtras, without the user.
    */
   public final HashMap getCommonParams() {
      return this.getExtras();
   }

   /**
    * getBaseParams, newRequestParams, getRequestParams, createHttpParams and getHttpParams
    * likewise delegate to getExtras, each giving a new map with the same keys.
    */
   public final HashMap getBaseParams() {
      return this.getExtras();
   }

   public final HashMap newRequestParams() {
      return this.getExtras();
   }

   public final HashMap getRequestParams() {
      return this.getExtras();
   }

   public final HashMap createHttpParams() {
      return this.getExtras();
   }

   /**
    * getDownloadManager2 and getDownloadManager return the same manager, which is null before
    * onCreate.
    */
   public final DownloadManager2 getDownloadManager2() {
      return this.downloadManager;
   }

   public final ImageLoader getImageLoader() {
      return ImageLoader.getInstance();
   }

   public final ImageLoader getImageManager() {
      return ImageLoader.getInstance();
   }

   public final HashMap getHttpParams() {
      return this.getExtras();
   }

   public final String getChannelId() {
      return this.channelId;
   }

   public final void setCurrentMode(int mode) {
      this.currentMode = mode;
   }

   public final void setSessionActive(boolean active) {
      this.sessionActive = active;
   }

   /**
    * The default process is named after the package, so this is true only there. If
    * getCurrentProcessName found no match, the name is "unknown" and this returns false; before
    * onCreate processName is null and the call throws.
    */
   public final boolean isMainProcess() {
      return this.processName.equalsIgnoreCase(this.getPackageName());
   }

   public final boolean isSessionActive() {
      return this.sessionActive;
   }

   public final List getCachedList() {
      return this.cachedList == null?null:this.cachedList;
   }

   public final MessageThread getPageState() {
      return this.currentPage;
   }

   public final void setPageState(MessageThread page) {
      this.currentPage = page;
   }

   public final ConnectListeners getUserSystem() {
      return this.userSystem;
   }

   public final DownloadManager2 getDownloadManager() {
      return this.downloadManager;
   }

   public final void setPendingItems(List items) {
      this.pendingItems = items;
   }

   public final List getPendingItems() {
      return this.pendingItems;
   }

   public final int getCurrentMode() {
      return this.currentMode;
   }

   public final void setWallpaperPageType(SwitchViewPageByType type) {
      this.wallpaperPageType = type;
   }

   public final WindowManager.LayoutParams getStatusBarParams() {
      return this.statusBarParams;
   }

   public final WindowManager.LayoutParams getFloatParams() {
      return this.floatParams;
   }

   public final WindowManager.LayoutParams getToastParams() {
      return this.toastParams;
   }

   public final WindowManager.LayoutParams getOverlayParams() {
      return this.overlayParams;
   }

   public final WindowManager.LayoutParams getDialogParams() {
      return this.dialogParams;
   }

   @Override
   public final void onCreate() {
      // Sets the shared context only if none is set yet, so an existing value is kept.
      if (ContextHolder.appContext == null && this != null) {
         ContextHolder.appContext = this.getApplicationContext();
      }

      super.onCreate();
      // The channel is a fixed prefix plus the UMENG_CHANNEL meta-data; for a value "abc" the
      // result is "ldxx4201_abc".
      this.channelId = "ldxx4201_" + ManifestUtils.getMetaData("UMENG_CHANNEL");
      DeviceInfo deviceInfo = DeviceInfo.getInstance();
      this.macAddress = deviceInfo.getDeviceId2();
      this.imsi = deviceInfo.getSubscriberId2();
      // The certificate is the Codec-encrypted MAC address bytes turned into a String with the
      // platform charset; macAddress must be non-null here or getBytes throws.
      this.certificate = new String(Codec.encrypt(this.macAddress.getBytes()));
      this.versionCode = deviceInfo.getVersionCode();
      this.deviceId = DeviceInfo.getModel();
      // Registering this object as listener routes every download event of the manager to the on*
      // callbacks below.
      DownloadManager2 manager = DownloadManager2.getInstance(this);
      this.downloadManager = manager;
      manager.addListener(this);
      this.pendingItems = new ArrayList();
      // From here the three static fields all refer to this instance.
      instance = this;
      app = this;
      appContext = this;
      this.processName = this.getCurrentProcessName();
      // Battery-changed is a sticky broadcast, so registering usually delivers the current state
      // at once and fills batteryInfo soon after start-up.
      BatteryReceiver receiver = new BatteryReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.BATTERY_CHANGED");
      this.registerReceiver(receiver, filter);
      LockerManager.getInstance(this);
      Intent intent = new Intent("com.inent.action.open_LDUserInfoService");
      intent.setClass(this, LDUserInfoService.class);
      // BIND_AUTO_CREATE starts the service if needed. userService stays null
      // until AppServiceConnection reports the connection.
      this.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
      AppInitializer.init(this);
      MobclickAgent.updateOnlineConfig(this);
      this.getCurrentProcessName();
   }

   /**
    * Walks from the newest entry to the oldest and skips nulls. Entries stay in the list; they
    * leave it only through removeActivity.
    */
   public final void finishAllActivities() {
      for(int index = this.activityStack.size() - 1; index >= 0; --index) {
         Activity activity = (Activity)this.activityStack.get(index);
         if(activity != null) {
            activity.finish();
         }
      }

   }

   public final void pushActivity(Activity activity) {
      this.activityStack.add(activity);
   }

   public final boolean hasActivities() {
      return this.activityStack.size() > 0;
   }

   /**
    * A null activity is ignored. LinkedList.remove drops only the first equal entry, so an
    * activity pushed twice stays listed once.
    */
   public final void removeActivity(Activity activity) {
      if(this.activityStack != null && activity != null) {
         this.activityStack.remove(activity);
      }

   }

   public final boolean hasMultipleActivities() {
      return this.activityStack.size() > 1;
   }

   @Override
   public final void onDownloadCancel(DownloadInfo info) {
   }

   /**
    * A Private task named config.xml (any case) stores its extra as the config checksum. A Dialog
    * task installs its APK only if it was shown, then cancels the progress notification keyed by
    * info.hashCode(), the id used in onDownloading.
    */
   @Override
   public final void onDownloadComplete(DownloadInfo info) {
      if(ResourceType.fromTask(info) == ResourceType.Private && info.name.equalsIgnoreCase("config.xml")) {
         AppSettings.getInstance().setConfigMd5(info.extra);
      } else if(ResourceType.fromTask(info) == ResourceType.Dialog) {
         if(info.shown) {
            PackageUtils.installApk(info.savePath);
         }

         NotificationUtils.cancelNotification(info.hashCode());
      }

      // The completion toast, if any, is chosen by showDownloadToast from the resource type.
      this.showDownloadToast(info, 2);
      // The task with id -10 carries a package name in extra: if the file exists, the app is
      // launched when already installed and installed from the file otherwise. Notification -10 is
      // cancelled either way, to match the id shown in onDownloading.
      if(info.id == -10L) {
         String savePath = info.savePath;
         String packageName = info.extra;
         if((new File(savePath)).exists()) {
            if(PackageUtils.isAppInstalled(packageName)) {
               PackageUtils.launchApp(packageName);
            } else {
               PackageUtils.installApk(savePath);
            }
         }

         NotificationUtils.cancelNotification(-10);
      }

   }

   @Override
   public final void onDownloadFail(DownloadInfo info) {
      // Cancels the progress notification, removes the task from the manager, then shows the
      // failure toast.
      NotificationUtils.cancelNotification(info.hashCode());
      this.downloadManager.deleteTask(info.id, ResourceType.fromTask(info), true);
      this.showDownloadToast(info, 3);
   }

   @Override
   public final void onDownloadPause(DownloadInfo info) {
      // Only the notification is cancelled; the next onDownloading call for a shown Dialog task
      // posts it again.
      NotificationUtils.cancelNotification(info.hashCode());
   }

   @Override
   public final void onDownloading(DownloadInfo info) {
      // For a Dialog task, a shown task gets a progress notification and a hidden one has any
      // notification cancelled.
      if(ResourceType.fromTask(info) == ResourceType.Dialog) {
         if(info.shown) {
            Intent intent = new Intent();
            intent.setClass(this, DownloadReceiver.class);
            intent.putExtra("_displayName", info.name);
            intent.putExtra("_downUrl", info.fileUrl);
            intent.putExtra("_savePath", info.savePath);
            // With FLAG_UPDATE_CURRENT, each progress update for the same request code
            // replaces the extras of the pending intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, info.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The title and the percentage text come from string resources with the file name and
            // progress filled in.
            String title = this.getString(R.string.notification_dialog_state_downloading_title, new Object[]{info.name});
            int progress = 0;
            if(info.size > 0L) {
               // The multiply is done in long before the divide, so large sizes don't overflow;
               // for 512 of 2048 bytes the result is 512*100/2048 = 25.
               progress = (int)(info.sizeLoaded * 100L / info.size);
            }

            String text = this.getString(R.string.notification_dialog_state_downloading_content, new Object[]{(new StringBuilder(String.valueOf(progress))).append("%").toString()});
            NotificationUtils.showProgressNotification(info.hashCode(), title, text, progress, pendingIntent);
         } else {
            NotificationUtils.cancelNotification(info.hashCode());
         }
      }

      // The -10 task uses the fixed notification id -10 with no tap action, which
      // onDownloadComplete later cancels.
      if(info.id == -10L) {
         // An unknown total size (0 or less) shows 0%, which also avoids dividing by zero.
         int progress = info.size > 0L ? (int)(info.sizeLoaded * 100L / info.size) : 0;
         NotificationUtils.showProgressNotification(-10, "正在下载", this.getString(R.string.hint_popstar_unlocker), progress, null);
      }
   }

   @Override
   public final void onStartDownload(DownloadInfo info) {
      // Only the start toast is shown here; no notification is posted until onDownloading.
      this.showDownloadToast(info, 1);
   }

   @Override
   public final void onTerminate() {
      // Android calls onTerminate only in emulated processes, never on production devices, so this
      // cleanup cannot be relied on.
      super.onTerminate();
      if(this.batteryReceiver != null) {
         this.unregisterReceiver(this.batteryReceiver);
         this.batteryReceiver = null;
      }

      // After clearing the downloader, all notifications of the app are cancelled and the
      // user-info service is unbound.
      this.downloadManager.downloader.clear();
      ((NotificationManager) ContextHolder.appContext.getSystemService("notification")).cancelAll();
      this.unbindService(this.serviceConnection);
   }

   /**
    * Scans the running processes of the app for one whose pid matches this process and returns its
    * name, or "unknown" if none matches.
    */
   private String getCurrentProcessName() {
      String name = "unknown";
      int pid = Process.myPid();
      Iterator iterator = ((ActivityManager)this.getSystemService("activity")).getRunningAppProcesses().iterator();

      while(iterator.hasNext()) {
         RunningAppProcessInfo processInfo = (RunningAppProcessInfo)iterator.next();
         if(processInfo.pid == pid) {
            name = processInfo.processName;
            break;
         }
      }

      return name;
   }

   public final DetailLoader getSettingsStore() {
      return this.settingsStore;
   }

   // type: 1 = download started, 2 = download completed, 3 = download failed
   private void showDownloadToast(DownloadInfo downloadInfo, int type) {
      // WallPaper tasks toast only on failure. Pic, Media and Audio tasks toast on start,
      // completion and failure. Every other type shows nothing.
      switch (ResourceType.fromTask(downloadInfo)) {
         case WallPaper:
            // This condition holds only when type is 3.
            if ((type != 1) && (type == 3)) {
               ToastUtil.show(this, getString(R.string.toast_download_wallpaper_state_fail_content, new Object[]{downloadInfo.name}));
            }
            break;
         case Pic:
            if (type == 1) {
               ToastUtil.show(this, getString(R.string.toast_download_pic_state_start_content, new Object[]{downloadInfo.name}));
            } else if (type == 2) {
               // The completion text names the file's folder: for a save path of /sdcard/x/a.jpg
               // it shows /sdcard/x.
               ToastUtil.show(this, getString(R.string.toast_download_pic_state_complete_content, new Object[]{downloadInfo.name, new File(downloadInfo.savePath).getParentFile().getAbsolutePath()}));
            } else if (type == 3) {
               ToastUtil.show(this, getString(R.string.toast_download_pic_state_fail_content, new Object[]{downloadInfo.name}));
            }
            break;
         case Media:
            if (type == 1) {
               ToastUtil.show(this, getString(R.string.toast_download_media_state_start_content, new Object[]{downloadInfo.name}));
            } else if (type == 2) {
               ToastUtil.show(this, getString(R.string.toast_download_media_state_complete_content, new Object[]{downloadInfo.name, new File(downloadInfo.savePath).getParentFile().getAbsolutePath()}));
            } else if (type == 3) {
               ToastUtil.show(this, getString(R.string.toast_download_media_state_fail_content, new Object[]{downloadInfo.name}));
            }
            break;
         case Audio:
            if (type == 1) {
               ToastUtil.show(this, getString(R.string.toast_download_audio_state_start_content, new Object[]{downloadInfo.name}));
            } else if (type == 2) {
               ToastUtil.show(this, getString(R.string.toast_download_audio_state_complete_content, new Object[]{downloadInfo.name, new File(downloadInfo.savePath).getParentFile().getAbsolutePath()}));
            } else if (type == 3) {
               ToastUtil.show(this, getString(R.string.toast_download_audio_state_fail_content, new Object[]{downloadInfo.name}));
            }
            break;
         default:
            break;
      }
   }
}
