/*
 * Runs the launch screen: it shows the version, adds a home-screen shortcut once, starts
 * background services, unpacks bundled assets on a worker thread and checks for an app update with
 * UmengUpdateAgent. Leaving the screen always goes through go2NextAct, which is called by the
 * update callbacks, the update dialog, a 10-second fallback timer and onRestart. go2NextAct sends
 * a first run, or a run whose version string compares greater than the saved one, to the
 * introduction. Otherwise it tries the saved activity from go2MarkActivity and falls back to the
 * wallpaper download screen. The update listeners are static state held in UmengUpdateAgent, so
 * finish resets them to the no-op listeners.
 */
package co.jaldera.showshow.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.seltavex.framework.info.AppInfo;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.MailNotifier;
import co.jaldera.showshow.introduction.ActIntroduction;
import co.jaldera.showshow.mailbox.share.DefendService;
import co.jaldera.showshow.process.ChildProcessPreOpenService;
import co.jaldera.showshow.unlockscreen.LockAndUnLockScreenService;
import co.jaldera.showshow.unlockscreen.surface.zip.Zip2Files;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.wallpaper.download.controller.ActDownloadWallPaper;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 闪屏
 */
public final class ActSplash extends BaseActivity{
	/** 标识应用当前活动页面的文件 */
	@SuppressLint("SdCardPath")
	private static final String MARK_ACTIVITY_SAVE_PATH = "/sdcard/ldshowshow/tmp/.action";
	/**
	 * A no-op listener installed once an update result has been handled, so that later results do
	 * nothing.
	 */
	static  final UmengUpdateListener NULL_UPDATE_LISTENER = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) { }
	}; 
	
	/**
	 * A no-op download listener that replaces the one-shot listener after its first event.
	 */
	static  final UmengDownloadListener NULL_DOWNLOAD_LISTENER = new UmengDownloadListener() { 
		@Override
		public void OnDownloadStart() { }
		@Override
		public void OnDownloadUpdate(int progress) { }
		@Override
		public void OnDownloadEnd(int result, String file) { }
	}; 
	/**
	 * Set when any update result arrives; the 10-second fallback timer navigates only while this
	 * is still false.
	 */
	boolean _hasShowUpdate = false;
	/**
	 * Copies the asset named name to savePath in 100 KB chunks, creating the file first if it is
	 * absent; returns true after a full copy and false if any IOException occurs.
	 */
	final boolean asset2Filse( String name, String savePath )
	{
		final AssetManager am = getAssets();
		InputStream is;
		try {
			is = am.open( name );
			File file = new File( savePath );
			if( !file.exists() ) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream( file );
			final byte[] buffer = new byte[ 100 * 1024 ];
			int count = 0;
			while( ( count = is.read( buffer ) ) != -1 ) {
				fos.write( buffer, 0, count );
				fos.flush();
			}
			fos.close();
			is.close();
			return true;
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return false;
	}
	
	private void autoLogin()
	{
		MailNotifier.checkNewMail(this, false);
	}
	
	private void checkAppUpdate()
	{
    	// Update checks run on any network, and no dialog appears on its own; the update listener
    	// below decides whether to show one.
    	UmengUpdateAgent.setUpdateOnlyWifi( false );
    	UmengUpdateAgent.setUpdateAutoPopup( false );

    	// Any download event, whether start, progress or end, first swaps in the no-op listener so
    	// that only the first event schedules navigation, then leaves the splash after 500 ms.
    	UmengUpdateAgent.setDownloadListener( new UmengDownloadListener() {
			@Override
			public void OnDownloadStart() {
				UmengUpdateAgent.setDownloadListener( NULL_DOWNLOAD_LISTENER );
				go2NextAct( 500 );
			}
			@Override
			public void OnDownloadUpdate(int progress) {
				UmengUpdateAgent.setDownloadListener( NULL_DOWNLOAD_LISTENER );
				go2NextAct( 500 );
			}
			@Override
			public void OnDownloadEnd(int result, String file) {
				UmengUpdateAgent.setDownloadListener( NULL_DOWNLOAD_LISTENER );
				go2NextAct( 500 );
			}
    	} ); 
    	
    	UmengUpdateAgent.setUpdateListener( new UmengUpdateListener() 
    	{
			@Override
			public void onUpdateReturned( int updateStatus, UpdateResponse updateInfo )
			{
				// Setting the flag first stops the fallback timer from navigating a second time.
				_hasShowUpdate = true;
				UmengUpdateAgent.setUpdateListener( NULL_UPDATE_LISTENER );
				
				if ( updateInfo != null && updateInfo.hasUpdate ) 
				{
					// When an update exists, navigation waits for the dialog: any button status
					// other than 5 moves on after 500 ms, while 5 leaves the splash where it is.
					UmengUpdateAgent.setDialogListener( new UmengDialogButtonListener()
					{
						@Override
						public void onClick( int status )
						{
							if( status != 5 )
							{
								go2NextAct( 500 );
							}
						}
					} );
					UmengUpdateAgent.showUpdateDialog( ActSplash.this, updateInfo );
				}
				else
				{
					go2NextAct( 500 );
				}
			}
		} );
    	
    	// Results come back through the update listener set above.
    	UmengUpdateAgent.update( this );
    	
    	// Fallback: if no update result has arrived 10 s after the check started, the splash moves
    	// on anyway.
    	postDelayed( new Runnable()
    	{
			@Override
			public void run()
			{
				if( !_hasShowUpdate )
				{
					go2NextAct( 500 );
				}
			}

    	}, 10 * 1000 );
	}
	
	private void createShortCut()
	{
		// A launcher install-shortcut broadcast; setting duplicate to false asks the launcher not
		// to add a second icon with the same name.
		Intent shortcut = new Intent( "com.android.launcher.action.INSTALL_SHORTCUT" );

		String title = getString( R.string.app_name );
		shortcut.putExtra( Intent.EXTRA_SHORTCUT_NAME, title );

		shortcut.putExtra( "duplicate", false );

		// The shortcut opens this splash activity with ACTION_MAIN.
		Intent intent = new Intent( Intent.ACTION_MAIN );
		intent.setClassName( this, ActSplash.class.getName() );
		shortcut.putExtra( Intent.EXTRA_SHORTCUT_INTENT, intent );

		shortcut.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext( this, R.drawable.icon_app ) );

		sendBroadcast( shortcut );
	}
	
	private void createShortCutIfNeeded()
	{
		// The setting is marked before the broadcast is sent, so the broadcast is not repeated
		// once needsShortcut reports the mark.
		if( AppSettings.getInstance().needsShortcut() ){
			AppSettings.getInstance().markShortcutCreated();
			createShortCut();
		}
	}

	private void extractWallpaperAndUnlockerResources()
	{
		// Unpacking runs on a separate thread so the archive copies stay off the UI thread;
		// getFilesDir is checked for null before any path is built from it.
		new Thread()
		{
			@Override
			public void run()
			{
				if( ActSplash.this.getFilesDir() != null )
				{
					String workdir = ActSplash.this.getFilesDir().toString();
					File mWallpaperCache = new File( workdir + "/ldengine/" );
					File apkFile = new File( workdir + "/ldengine/wallpaper/resource/locker.xml" );
					File oldUnlock = new File( workdir + "/ldengine/locker/resource/locker.xml" );
					File effectDir = new File( workdir + "/effect/" );
					
					// effect.zip is unpacked only when the effect directory is missing, and the
					// temporary copy is deleted afterwards.
					if( effectDir.exists() == false )
					{
						asset2Filse( "effect.zip", workdir + "/effect.zip" );
						Zip2Files.zip2Files( workdir + "/effect.zip", workdir + "/effect/" );
						File delFile = new File( workdir + "/effect.zip" );
						if( delFile.exists() )
							delFile.delete();
					}
					
					// The same wallpaper.ld archive fills two directories. The locker copy is
					// redone when ldengine or the locker's locker.xml is missing, and the
					// wallpaper copy when ldengine or the wallpaper's locker.xml is missing. Each
					// target directory is deleted before unpacking, and the temporary archive is
					// deleted after each pass.
					if( !mWallpaperCache.exists() || !oldUnlock.exists() )
					{
						asset2Filse( "wallpaper.ld", workdir + "/wallpaper.ld" );
						Zip2Files.deleteDirectory( workdir + "/ldengine/locker/" );
						Zip2Files.zip2Files( workdir + "/wallpaper.ld", workdir + "/ldengine/locker/" );
						
						File delFile = new File( workdir + "/wallpaper.ld" );
						delFile.delete();
					}
					
					if( !mWallpaperCache.exists() || !apkFile.exists() )
					{
						asset2Filse( "wallpaper.ld", workdir + "/wallpaper.ld" );
						Zip2Files.deleteDirectory( workdir + "/ldengine/wallpaper/" );
						Zip2Files.zip2Files( workdir + "/wallpaper.ld", workdir + "/ldengine/wallpaper/" );
						
						File delFile = new File( workdir + "/wallpaper.ld" );
						delFile.delete();
					}
					
					// 开启锁屏服务
					if( AppSettings.getInstance().isLockScreenEnabled() ) {
						Intent lockService = new Intent( ActSplash.this, LockAndUnLockScreenService.class );
						ActSplash.this.startService( lockService );
					}
				}
			}

		}.start();
	}
	
	/**
	 * Returns the installed version name, or an empty string when the name is null or empty or the
	 * lookup throws.
	 */
	static  String getAppVersionName( Context context )
	{  
        String versionName = "";  
        try  
        {  
            PackageManager pm = context.getPackageManager();  
            if( pm != null )  
            {  
            	PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;  
                if ( versionName == null || versionName.length() <= 0 )  
                {  
                    return "";  
                }  
            }  
        }  
        catch( Exception e )  
        {  
            e.printStackTrace();  
        }  

        return versionName;  
    }  
    /** 跳转到应用标识页面如果存在的话 */
	final boolean go2MarkActivity() {
		// True only when a saved activity was started; once the mark file is found readable, it is
		// deleted in every case, so it is used at most once.
		boolean ret = false;
		final File file = new File(MARK_ACTIVITY_SAVE_PATH);
		if (file.exists() && !file.isDirectory() && file.canRead()) {
			InputStream input = null;
			try {
				input = new FileInputStream(new File(MARK_ACTIVITY_SAVE_PATH));
				// The whole file is read as the class name, with the buffer sized by available().
				final byte[] buffer = new byte[input.available()];
				input.read(buffer);
				final String className = new String(buffer);
				// Only classes whose name contains the app package are started, and the web
				// browser activity is excluded.
				if (className.contains("co.jaldera.showshow") && !className.contains("webBrowser.WebBrowser")) {
					final Intent intent = new Intent();
					intent.setClassName(this, className);
					startActivity(intent);
					finish();
					// No transition animation, so the jump from the splash appears direct.
					overridePendingTransition(0, 0);
					ret = true;
				}
			} catch (Exception e) {}
			finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				file.delete();
			}
		}
		return ret;
	}
	private void go2NextAct() {
		go2NextAct(500L);
	}
	/*
	 * 延迟后跳转到下一个页面
	 */
	final void go2NextAct( long time ) {
		// Runs after the delay; the version check happens when the task runs, not when it is
		// scheduled.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				final String preVersion = AppSettings.getInstance().getSavedVersion();
				final String appVersion = ActSplash.getAppVersionName(ActSplash.this);
				// Versions compare as plain strings, e.g. "1.2" against a saved "1.1" gives a
				// positive result and shows the introduction.
				final int compare = appVersion.compareTo(preVersion);
				if (preVersion == null || "".equals(preVersion) || compare > 0) {
					AppSettings.getInstance().saveVersion(appVersion);
					Intent intent = new Intent(ActSplash.this, ActIntroduction.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					startActivity(intent);
					overridePendingTransition(0, 0);
					// Sets first_play to true in the channel preferences each time the
					// introduction is shown.
					SharedPreferences preferences = getSharedPreferences(Constans.SHARED_CHANNEL_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean(Constans.IS_FIRST_PLAY, true);
					editor.commit();
				} else if (!go2MarkActivity()) {
					Intent intent = new Intent();
					intent.setClass(ActSplash.this, ActDownloadWallPaper.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			}
		}, time);
	}
	private void initView(){
		final TextView textView = (TextView)findViewById(R.id.splash_textview_show_version);
		final String version = AppInfo.getInstance(this).getVersionName();
		// Shows the AppInfo version with a v prefix, e.g. 2.0 appears as v2.0.
		textView.setText("v" + version);
	}
	@Override
	public final void finish()
	{
		super.finish();
		// After closing, the listeners are reset so that callbacks arriving later cannot reach
		// this activity or schedule another jump.
		UmengUpdateAgent.setDialogListener( null );
		UmengUpdateAgent.setUpdateListener( NULL_UPDATE_LISTENER );
		UmengUpdateAgent.setDownloadListener( NULL_DOWNLOAD_LISTENER );
	}
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash_intro);
		// Navigation is not scheduled here; it waits for the update check or its 10 s fallback.
		initView();
		createShortCutIfNeeded();
		checkAppUpdate();
		MailNotifier.checkNewMail(this, false);
		extractWallpaperAndUnlockerResources();
		if (AppSettings.getInstance().isLockScreenEnabled()) {
			final Intent lockService = new Intent(this, LockAndUnLockScreenService.class);
			startService(lockService);
		}
		startService(new Intent(this, ChildProcessPreOpenService.class));
		startService(new Intent(this, DefendService.class));
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so the splash cannot be left before navigation happens.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected final void onRestart() {
		super.onRestart();
		// Returning to a stopped splash schedules the next screen after 1 s instead of waiting for
		// the update flow again.
		go2NextAct(1000);
	}
}
