package cn.alrelio.ldengine.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;

/**
 * Stand-in for the LD engine's live wallpaper service (outside engine, not served; a renderer is
 * not rebuilt). Its wallpaper draws nothing but runs the subclass's hooks as the engine does: on
 * creation it takes the scene folder from getWallpaperResDirPath and reports the scene replaced
 * to getWallpaperOnReplaceSenceListener; shown and hidden call onResume and onPause.
 */
public abstract class LDCoCoBaseLiveWallpaperService extends WallpaperService {

	protected abstract String getWallpaperResDirPath();

	protected abstract boolean getWallpaperRelease();

	protected abstract OnReplaceSenceListener getWallpaperOnReplaceSenceListener();

	public abstract void loadUnlockResDirAysc(String resDir, boolean refresh, int orientation);

	public abstract void screenShoot(String[] paths, OnScreenShootListener listener);

	public abstract void changeFontInfo(String fontName, String plusText, String reduceText, String title,
			String lastText, String perDay, String daysLeft, OnScreenShootListener listener);

	protected void onPause() {
	}

	protected void onResume() {
	}

	@Override
	public Engine onCreateEngine() {
		return new SceneEngine();
	}

	private final class SceneEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			getWallpaperResDirPath();
			OnReplaceSenceListener listener = getWallpaperOnReplaceSenceListener();
			if (listener != null) {
				listener.onReplaceStart();
				listener.onReplaceEnd();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}
	}
}
