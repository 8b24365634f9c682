/*
 * Shows a long toast from any thread by posting a ToastRunnable to a Handler on the main Looper,
 * built from ContextHolder.appContext.
 */
package co.jaldera.a.c.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Toast工具类
 */
public final class ToastUtils {

	private static Handler mainHandler;

	public static void showToast(String msg) {
		Context context = ContextHolder.appContext;
		if (!TextUtils.isEmpty(msg)) {
			if (context != null) {
				mainHandler = new Handler(context.getApplicationContext().getMainLooper());
			}
		}
		if (mainHandler != null) {
			mainHandler.post(new ToastRunnable(context, msg));
		}
	}

}
