package co.jaldera.showshow.util.init;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.floatwindow.widget.DesktopIconView;

/**
 * What MyApplication sets up once at start beside its own fields: the image loader and its
 * caches, which the first screens use at once, and the desktop float bar, whose panels the
 * notification's shortcuts open.
 */
public final class AppInitializer {

	public static void init(MyApplication app) {
		ImageLoader.getInstance();
		showFloatWindow(app);
	}

	/**
	 * Adds the bar at the left edge, in the status bar params that it moves by itself when
	 * dragged. Its panels are added by the bar. The bar is one per process: once shown it stays.
	 */
	private static void showFloatWindow(MyApplication app) {
		DesktopIconView bar = DesktopIconView.getInstance(app);
		if (bar.getParent() != null) {
			return;
		}
		WindowManager.LayoutParams params = app.getStatusBarParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = app.getResources().getDisplayMetrics().heightPixels / 3;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(bar, params);
	}
}
