/*
 * Runs the launch screen: the splash view fades out, and the end of that fade starts an Umeng
 * update check, which then leads to an optional prompt to switch the small-picture mode before it
 * routes to the guide, a recorded page, the wallpaper download or the unlocker. onCreate also
 * starts several services, creates a launcher shortcut once, and unpacks bundled asset archives on
 * a worker thread. The update callbacks and a 5-second timer race to continue the flow, and
 * _hasShowUpdate lets only the first one through. mIsShowUpdateDialogBefore lets onResume continue
 * the flow after the update dialog has been shown.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.service.DefendService;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.service.PreviewSharedPreferService;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.introduction.ActGuide;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.process.ChildProcessPreOpenService;
import co.jaldera.showshow.util.system.ZipHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ActSplash extends BaseActivity{
	
	/**启动页面视图*/
	private View view;
	/**淡出动画*/
	private Animation animation;
	
	/**
	 * Holds a fully qualified activity class name; go2MarkActivity reads it once and deletes it.
	 */
	@SuppressLint("SdCardPath")
	private static final String MARK_ACTIVITY_SAVE_PATH = "/sdcard/ldshowshow/tmp/.action";
	
	/**
	 * Set once the Umeng update dialog is shown; onResume clears it and may continue to the next
	 * page.
	 */
	boolean mIsShowUpdateDialogBefore = false;  //是否显示过APP更新提示框
	
	/**
	 * 将程序APK中assets下的文件拷贝到指定路径
	 * */
	final boolean asset2Filse(String oldPath, String newPath) 
	{ 
        // Copies the asset in 100 KB chunks and replaces any earlier file contents, because
        // FileOutputStream truncates; returns true only when the whole copy finishes and false on
        // an IOException.
        try { 
            int byteread = 0; 
            InputStream inS = getAssets().open(oldPath);
            File file = new File(newPath);
            if(!file.exists()){
            	file.createNewFile();
            }
            FileOutputStream fSOut = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 100];          //100KB 
            while ( (byteread = inS.read(buffer)) != -1) { 
                fSOut.write(buffer, 0, byteread);
                fSOut.flush();
            } 
            fSOut.close(); 
            inS.close(); 
            
            return true;
        } 
        catch (IOException e) { 
            e.printStackTrace(); 
        } 
        return false;
		
	}
	
    /**立即自动登录*/
	private void autoLogin() {
		LoginManager.autoLogin(false);
	}
	
	//空的监听器，用于取消umeng的回调
	static final UmengDownloadListener NULL_DOWNLOAD_LISTENER = new UmengDownloadListener() {
		@Override
		public void OnDownloadUpdate(int arg0) {
			
		}
		@Override
		public void OnDownloadStart() {
		}
		@Override
		public void OnDownloadEnd(int arg0, String arg1) {
		}
	};
	static final UmengUpdateListener NULL_UPDATE_LISTENER = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		}
	};
	/**
	 * Whichever comes first, the update result or the 5-second timer, sets this flag and
	 * continues; the other then does nothing.
	 */
	boolean _hasShowUpdate = false;
	//判断是否需要更新程序
	final void checkAppUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Auto popup is off, so the listener below decides whether a dialog appears.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// Each download callback first swaps in the empty listener, so only the first download
		// event calls checkViewModel.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			@Override
			public void OnDownloadUpdate(int arg0) {
				UmengUpdateAgent.setDownloadListener(NULL_DOWNLOAD_LISTENER);
				checkViewModel();
			}
			@Override
			public void OnDownloadStart() {
				UmengUpdateAgent.setDownloadListener(NULL_DOWNLOAD_LISTENER);
				checkViewModel();
			}
			@Override
			public void OnDownloadEnd(int arg0, String arg1) {
				UmengUpdateAgent.setDownloadListener(NULL_DOWNLOAD_LISTENER);
				checkViewModel();
			}
		});
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				if (_hasShowUpdate) {
					return;
				}
				_hasShowUpdate = true;
				// The update listener detaches itself, so a repeated Umeng result is ignored even
				// apart from the flag.
				UmengUpdateAgent.setUpdateListener(NULL_UPDATE_LISTENER);
				if (updateInfo != null) {
					if (updateInfo.hasUpdate) {
						if (!UmengUpdateAgent.isIgnore(ContextHolder.appContext, updateInfo)) {
					        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
								@Override
								public void onClick(int btnId) {
									// Any button id other than 5 continues to checkViewModel; for
									// id 5 this listener does nothing more.
									if (btnId == 5) {
									} else {
										checkViewModel();
									}
								}
							});
							UmengUpdateAgent.showUpdateDialog(ActSplash.this, updateInfo);
							mIsShowUpdateDialogBefore = true;
						} else {
							// An update the user chose to ignore is treated like having no update.
							checkViewModel();
						}
					} else {
						checkViewModel();
					}
				} else {
					checkViewModel();
				}
			}
		});
		UmengUpdateAgent.update(this);
		// Fallback: if Umeng has not answered within 5 seconds, the flow continues without an
		// update result.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!_hasShowUpdate) {
					_hasShowUpdate = true;
					checkViewModel();
				}
			}
		}, 5 * 1000);
	}

	/**
	 * Offers to switch the picture mode to match the network. For example, Wi-Fi with small
	 * pictures on offers to turn them off, and mobile data only with small pictures off offers to
	 * turn them on; any other case goes straight to go2NextAct(200). Confirm and cancel both
	 * dismiss the dialog, and the dismiss listener always moves on.
	 */
	final void checkViewModel() {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setConfirmBtnName("开启");
		dialog.visableCancelBtn();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Posted so navigation runs after the dismissal finishes; the event listener is
				// cleared so the dialog no longer refers to its callbacks.
				post(new Runnable() {
					@Override
					public void run() {
						dialog.setOnDialogEventListener(null);
						go2NextAct(200);
					}
				});
			}
		});
    	boolean isSmallPic = AppSettings.getInstance().isSmallPictureMode();
    	boolean connectWifi = DeviceInfo.getInstance().isWifiAvailable();
    	boolean netWorkConnect = DeviceInfo.getInstance().isNetworkConnected();
    	if(connectWifi && isSmallPic) {
    		dialog.setDialogContent(R.string.turn_NetworkChange);
    		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
				@Override
				public void onConfirmBtnPressed() {
					AppSettings.getInstance().setSmallPictureMode(false);
					dialog.dismiss();
				}
				@Override
				public void onCancelBtnPressed() {
					dialog.dismiss();
				}
			});
    		dialog.show();
    	}
    	else if(!connectWifi && netWorkConnect && !isSmallPic) {
    		dialog.setDialogContent(R.string.turn_WifiNetworkChange);
    		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
				@Override
				public void onConfirmBtnPressed() {
					AppSettings.getInstance().setSmallPictureMode(true);
					dialog.dismiss();
				}
				@Override
				public void onCancelBtnPressed() {
					dialog.dismiss();
				}
			});
    		dialog.show();
    	}
    	else {
    		go2NextAct(200);
    	}
	}
	
	/**创建桌面快捷图标*/
	private void createShortCut() 
	{
		// 创建快捷方式的Intent    
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");    
        // 不允许重复创建    
        shortcutIntent.putExtra("duplicate", false);     
        // 需要显示的名称    
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));     
        // 快捷图片    
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.app_icon_new);     
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);     
        // 快捷方式的动作    
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The shortcut relaunches this splash activity.
        intent.setClassName(this, ActSplash.class.getName());
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);     
        sendBroadcast(shortcutIntent); 
	}
	
	/**在桌面创建快捷图标，如果需要*/
	private void createShortCutIfNeeded() {
		if(AppSettings.getInstance().isNewUser()) {
			// The new-user mark is cleared first, so the shortcut broadcast is sent only on the
			// first launch that sees a new user.
			AppSettings.getInstance().markNotNewUser();
			createShortCut();
		}
	}

	/**拷贝基础资源到本应用的资源区
	 * 	效果基础资源
	 *  解锁程序基础资源
	 * */
	private void extractWallpaperAndUnlockerResources() {
		// Extraction is file I/O, so it runs off the UI thread; each resource is unpacked only
		// when its target is missing.
		new Thread(){
			public void run() {
				if(getFilesDir() != null){
					String path = getFilesDir().toString();
					File ldenginePath = new File(path+"/ldengine/");
					
					File wallpaperLockerXml =
							new File(path + "/ldengine/wallpaper/resource/locker.xml");
					File lockerLockerXml =
							new File(path + "/ldengine/locker/resource/locker.xml");
					
					File effectPath = new File(path+"/effect2/");
					File modifierPath = new File(path+"/modifier/");
					//如果该文件不存在
					if(!effectPath.exists()){
						//读取effect2
						asset2Filse("effect2.zip", path + "/effect2.zip");
						// Each archive is copied into the files directory, unzipped, and then the
						// temporary copy is deleted.
						ZipHelper.unzip(path + "/effect2.zip", path+"/effect2/");
						
						File filea = new File(path + "/effect2.zip");
						if(filea.exists()){
							filea.delete();
						}
					}
					
					if(!modifierPath.exists()) {
						asset2Filse("modifier.zip", path + "/modifier.zip");
						ZipHelper.unzip(path + "/modifier.zip", path + "/modifier/");
						File filem = new File(path + "/modifier.zip");
						if(filem.exists()) {
							filem.delete();
						}
					}
					
					//如果LDengine文件不存在
					if(!ldenginePath.exists() || !lockerLockerXml.exists()){
						//读取wallpaper
						asset2Filse("wallpaper.ld", path + "/wallpaper.ld");
						//解压文件夹
						ZipHelper.deleteRecursive(path + "/ldengine/locker/");
						ZipHelper.unzip(path + "/wallpaper.ld", path+"/ldengine/locker/");
						//删除文件
						File tmpwallpaper = new File(path + "/wallpaper.ld");
						tmpwallpaper.delete();
					}
					
					//如果LDengine文件不存在
					if(!ldenginePath.exists() || !wallpaperLockerXml.exists()){
						//读取wallpaper
						asset2Filse("wallpaper.ld", path + "/wallpaper.ld");
						ZipHelper.deleteRecursive(path + "/ldengine/wallpaper/");
						//解压文件夹
						ZipHelper.unzip(path + "/wallpaper.ld", path+"/ldengine/wallpaper/");
						//删除文件
						File tmpwallpaper = new File(path + "/wallpaper.ld");
						tmpwallpaper.delete();
					}
					//打开解锁页
					if(AppSettings.getInstance().isUseLocker()){
						Intent intent = new Intent(ActSplash.this, LockAndUnLockScreenService.class);
						startService(intent);
					}
				}
			};
		}.start();
	}
	
	/**得到App的版本号*/
	static String getAppVersionName(Context context) {
		// Returns "" when there is no package manager, when the lookup throws, or when the name is
		// null or empty, so callers never get null.
		String versionName = "";
		try {
			//获得包管理器
			PackageManager packageManager = context.getPackageManager();
			//通过getPackageName()包名获得包的信息
			if (packageManager != null) {
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
				if (versionName == null || versionName.length() <= 0) {
					versionName = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**按点分段比较版本号*/
	private static int compareVersionName(String now, String old) {
		if (old == null) {
			return 1;
		}
		String[] a = now.split("\\.");
		String[] b = old.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	/**如果记录了要打开的页面，则跳转到该页面*/
	final boolean go2MarkActivity() {
		boolean ret = false;
		
		File tmp = new File(MARK_ACTIVITY_SAVE_PATH);
		// A missing file, a directory or an unreadable file means there is no recorded page.
		if(!tmp.exists() || tmp.isDirectory() || !tmp.canRead()){
			return ret;
		}
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(new File(MARK_ACTIVITY_SAVE_PATH));
			// available() is used as the file size, so the whole mark is read in one go.
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			String str = new String(buffer);
			// Only class names inside the app package, and not the web browser, are opened; other
			// contents are dropped.
			if(str.contains("co.jaldera.showshow") && !str.contains("webBrowser.WebBrowser")){
				Intent intent = new Intent();
				intent.setClassName(this, str);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
				ret = true;
			}
		} catch (Exception e) {
		} finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The mark is deleted whether it was used or not, so it opens a page at most once.
			tmp.delete();
		}
		return ret;
	}
	
	private void go2NextAct() {
		go2NextAct(200);
	}
	
	/**进入下个页面*/
	final void go2NextAct(long delay) {
		// After the delay, starts the preview service (finish stops it) and sets the joined and
		// lock-ad flags. On a first run or an upgrade it saves the new version name, shows the
		// guide and sets the first-reward and first-play flags. Otherwise it opens the recorded
		// page if there is one, then the wallpaper download when no user id is logged in, and
		// otherwise the unlocker.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashSettings spSetting = SplashSettings.getInstance();
				String old = AppSettings.getInstance().getAppVersionName();
				String now = getAppVersionName(ActSplash.this);
				int code = compareVersionName(now, old);
				Intent intent = new Intent(ActSplash.this, PreviewSharedPreferService.class);
				startService(intent);
				
				spSetting.setJoined(true);
				spSetting.setLockAdShow(true);
				// For example, a stored "2.0" and a current "2.1" give code > 0, so the guide is
				// shown; if both are "2.1", the routing below runs instead.
				if(old == null || "".equals(old) || code > 0){
					AppSettings.getInstance().setAppVersionName(now);
					ActGuide.show(ActSplash.this, true);
					spSetting.setFirstGameReward(true);
					spSetting.setFirstPlay(true);
				}else{
					if(!go2MarkActivity()){
						LDUserInfo info = LDUserInfo.getCurrent();
						if (info == null || TextUtils.isEmpty(info.getUserId())) {
							ActDownloadWallPaper.show(ActSplash.this, true);
						} else {
							ActDownloadUnlocker.show(ActSplash.this);
							finish();
						}
					}
				}
			}
		}, delay);
	}

	/**加载动画和启动各种监听事件*/
	private void init() {
		// The end of the fade-out is what starts the update check, so the whole flow depends on
		// this animation ending.
		animation = AnimationUtils.loadAnimation(this, R.anim.turn_splash_fadeout_anim);
		view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Posted so checkAppUpdate runs after the animation callback has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						checkAppUpdate();
					}
				});
			}
		});
	}
	
	/**加载版本信息*/
	private void initView() {
		TextView tvVersion = (TextView)findViewById(R.id.activity_splash_tv_version);
		tvVersion.setText("v"+DeviceInfo.getInstance().getVersionName());
	}
	
	@Override
	public final void finish() {
		super.finish();
		
		//取消umeng监听
		UmengUpdateAgent.setDialogListener(null);
		UmengUpdateAgent.setUpdateListener(NULL_UPDATE_LISTENER);
		UmengUpdateAgent.setDownloadListener(NULL_DOWNLOAD_LISTENER);
		
		if (view != null) {
			view.clearAnimation();
	        animation.cancel();
	        animation.setAnimationListener(null);
		}
       
        Intent intent = new Intent(this, PreviewSharedPreferService.class);
        stopService(intent);
	}
    
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The view is kept in a field so init can animate it and finish can clear the animation.
		view = LayoutInflater.from(this).inflate(R.layout.activity_splash, null);
        setContentView(view);
        
        //初始化控件
        initView();
        
        //初始化动画
        init();
        
        //创建桌面快捷图标
        createShortCutIfNeeded();
        
        //立即自动登录
        autoLogin();
        
        //拷贝解锁、锁屏基础资源到指定位置以备使用
        extractWallpaperAndUnlockerResources();
        
        if(AppSettings.getInstance().isUseLocker()) {
			Intent intent = new Intent(this, LockAndUnLockScreenService.class);
			startService(intent);
        }
        
		//打开子进程预加载进程
        Intent rlIntent = new Intent(this, ChildProcessPreOpenService.class);
		startService(rlIntent);
		
	    Intent defandIntent = new Intent(this, DefendService.class);
		startService(defandIntent);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed, so the user cannot leave the splash screen while the flow runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		
		if (mIsShowUpdateDialogBefore) {
			mIsShowUpdateDialogBefore = false;
			boolean isSmallPic = AppSettings.getInstance().isSmallPictureMode();
			boolean networkAvailable = DeviceInfo.getInstance().isWifiAvailable();
			boolean hasNetwork = DeviceInfo.getInstance().isNetworkConnected();
			// Same conditions as the prompts in checkViewModel: in those cases nothing navigates
			// from here; otherwise the flow goes on after 500 ms.
			if ((networkAvailable && isSmallPic) || (!networkAvailable && hasNetwork && !isSmallPic)) {
				//此情况下不跳转
			} else {
				go2NextAct(500);
			}
		}
	}

}
