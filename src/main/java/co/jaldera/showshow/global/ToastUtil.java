package co.jaldera.showshow.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a short toast in the app's tt layout from any thread: a ToastRunnable posted to the main
 * thread.
 */
public final class ToastUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void show(Context context, String message) {
		MAIN.post(new ToastRunnable(context.getApplicationContext(), message));
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}
}
