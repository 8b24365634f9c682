/*
 * Sends the user to the system screen for setting the app's live wallpaper and shows a custom
 * toast. applyLiveWallpaper tries a direct preview of LDWallpaperService on API 16 and above. A
 * failure there, or an older platform, falls back to openWallpaperChooser. Every activity is
 * started from ContextHolder.appContext.
 */
package co.jaldera.showshow.livewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.service.LDWallpaperService;

public final class LiveWallpaperSwitcher {
	/**
	 * setListener never stores null here: passing null restores EMPTY13.
	 */
	public LiveWallpaperSwitchListener listener = LiveWallpaperSwitchListener.EMPTY13;

	/**
	 * 设定动态壁纸切换监听器，传入null代表取消设定
	 * 
	 * @param listener
	 */
	public final void setListener(LiveWallpaperSwitchListener listener) {
		if (listener == null) {
			this.listener = LiveWallpaperSwitchListener.EMPTY13;
		} else {
			this.listener = listener;
		}
	}

	/**
	 * 启用动态壁纸
	 */
	public static void applyLiveWallpaper() {
		Context context = ContextHolder.appContext;
		// JELLY_BEAN is API 16. From that level on, ACTION_CHANGE_LIVE_WALLPAPER with
		// EXTRA_LIVE_WALLPAPER_COMPONENT opens the preview for one named wallpaper service.
		if (DeviceInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				try {
					Intent intent = new Intent();
					// When Build.USER contains this marker string, an explicit component in
					// another package is started instead of the platform action.
					if (Build.USER.contains("lewa")) {
						intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
						showToast(ContextHolder.appContext.getString(R.string.live_wallpaper_applied));
					} else {
						intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(ContextHolder.appContext, LDWallpaperService.class));
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 可以在非activity中startActivity
					ContextHolder.appContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrowing as RuntimeException hands the failure, such as no activity
					// matching the intent, to the outer catch, which falls back to the chooser.
					throw new RuntimeException(e);
				}
			} catch (Exception e) {
				// An exception thrown by the fallback itself is not caught and reaches the caller.
				openWallpaperChooser();
				showToast(context.getString(R.string.live_wallpaper_applied));
			}
		} else {
			// sdk版本小于16时直接打开动态壁纸列表
			openWallpaperChooser();
			showToast(context.getString(R.string.live_wallpaper_applied));
		}
	}

	/**
	 * 弱化的toast，工具类
	 * 
	 * @param mag
	 */

	public static void showToast(String mag) {
		Context context = ContextHolder.appContext;
		View mView = LayoutInflater.from(context).inflate(R.layout.toast, null);
		TextView mTextView = (TextView) mView.findViewById(R.id.toast);
		mTextView.setText(mag);
		Toast mToast = new Toast(context);
		// The toast sits at the bottom with an 80 pixel upward offset. The Toast constructor needs
		// a thread with a Looper, normally the main thread.
		mToast.setGravity(Gravity.BOTTOM, 0, 80);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setView(mView);
		mToast.show();
	}

	private static void openWallpaperChooser() {
		Intent intent = new Intent();
		if (Build.USER.contains("lewa")) {
			intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
		} else {
			// ACTION_LIVE_WALLPAPER_CHOOSER lists the installed live wallpapers instead of
			// previewing one.
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ContextHolder.appContext.startActivity(intent);
	}

	public static LiveWallpaperSwitcher instance;

}
