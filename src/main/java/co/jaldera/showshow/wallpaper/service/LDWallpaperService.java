/*
 * A live wallpaper service built on the engine's BaseWallpaperService that also acts as its own
 * scene-replacement listener. On creation it adds a floating overlay window at most once per
 * process, guarded by an application-wide flag, and then creates a handler on the main looper.
 * When the engine asks for its resource directory, it refreshes the wallpaper notification and
 * loads the persisted directory into the shared ResPaths.currentResDir. The switch receiver writes
 * that same directory, so the two classes agree on which resources are live. Lifecycle callbacks
 * post work only through postToHandler, which drops anything posted before onCreate has set the
 * handler.
 */
package co.jaldera.showshow.wallpaper.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import cn.live.engine.res.path.ResDirStore;
import cn.live.engine.res.path.ResPaths;
import cn.live.engine.service.BaseWallpaperService;

import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.floatwindow.FloatWindowView;
import co.jaldera.showshow.wallpaper.data.CurrentWallpaper;
import co.jaldera.showshow.wallpapernotification.WallpaperNotifier;

import java.util.List;

public class LDWallpaperService extends BaseWallpaperService implements OnReplaceSenceListener {

	/**
	 * Created at the end of onCreate; it stays null until then, which is the case postToHandler
	 * checks for.
	 */
	private Handler handler = null;

	/**
	 * This field and floatWindow are assigned only by the instance that actually adds the overlay;
	 * in every other instance they stay null.
	 */
	WindowManager windowManager = null;
	FloatWindowView floatWindow = null;

	@Override
	public void onReplaceStart() {
	}

	@Override
	public void onReplaceEnd() {
		handler.post(new Runnable() {

			@Override
			public void run() {

			}

		});
	}

	/**
	 * Posts silently do nothing when the handler does not exist yet or the runnable is null.
	 */
	private void postToHandler(final Runnable runnable) {
		if (handler != null && runnable != null) {
			handler.post(runnable);
		}
	}

	// Whether the system live wallpaper picker is the foreground task
	static boolean isLivePickerOnTop(Context context) {
		// getRunningTasks(1) returns at most the single top task. Each link in the chain is
		// null-checked, so an empty list or a missing top activity yields false rather than an
		// exception.
		List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return runningTasks != null && !runningTasks.isEmpty()
				&& runningTasks.get(0) != null
				&& runningTasks.get(0).topActivity != null
				&& "com.android.wallpaper.livepicker".equals(runningTasks.get(0).topActivity.getPackageName());
	}

	/**
	 * Refreshes the notification with show=true as a side effect every time the engine asks for
	 * the path, and then returns the directory it stores.
	 */
	@Override
	protected String getWallpaperResDirPath() {

		CurrentWallpaper info = CurrentWallpaper.getInstance();

		WallpaperNotifier.getInstance(LDWallpaperService.this).update(info, true);

		// Reads the directory that LDSwitchWallpaperCommendReceiver persisted with saveResDir and
		// publishes it through the shared static field.
		ResPaths.currentResDir = ResDirStore.getInstance(getBaseContext()).getResDir();

		return ResPaths.currentResDir;
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();

		postToHandler(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		postToHandler(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		postToHandler(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application-level flag keeps a recreated service from adding a second overlay. The
		// view is built with the application context rather than the service.
		if (!MyApplication.instance.isFloatWindowAdded()) {
			floatWindow = new FloatWindowView(this.getApplicationContext());

			windowManager = (WindowManager) MyApplication.instance
					.getSystemService(Service.WINDOW_SERVICE);

			// The fields below are set on the params object that the application returns.
			WindowManager.LayoutParams wmParams = MyApplication.instance.getFloatWindowParams();

			// TYPE_SYSTEM_ALERT places the window above other apps, which needs the system alert
			// window permission.
			wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			wmParams.format = 1;
			// FLAG_NOT_TOUCH_MODAL passes touches outside the view through to the windows behind
			// it, and FLAG_NOT_FOCUSABLE keeps key input from going to the overlay.
			wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;

			// Anchors the window at the top-left corner, offset 0,0, and sizes it to its content.
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = 0;
			wmParams.y = 0;

			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			windowManager.addView(floatWindow, wmParams);

			// The flag is set only after addView returns, so if addView throws, a later onCreate
			// will try again.
			MyApplication.instance.setFloatWindowAdded(true);

		}

		// Created last, so any postToHandler calls made during super.onCreate are dropped.
		handler = new Handler(this.getMainLooper());

	}

	@Override
	protected boolean getWallpaperRelease() {
		return false;
	}

	/**
	 * Hands this service to the base class as its scene-replacement listener.
	 */
	@Override
	protected OnReplaceSenceListener getWallpaperOnReplaceSenceListener() {
		return this;
	}

	@Override
	public void screenShoot(final String[] modelType,
			final OnScreenShootListener listener) {

	}

	@Override
	public void loadUnlockResDirAysc(final String resDir,
			final boolean withTransition) {

	}

	@Override
	public void changeFontInfo(String font, String textSize, String textColor,
			String str, String contactsPath, String showString, String idArray,
			OnScreenShootListener listener) {

	}

}
