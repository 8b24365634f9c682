package co.jaldera.extension;

import android.os.Handler;
import android.os.Looper;

/**
 * Meeting point of the app and the Cocos2d-x engine. The screen set as listener is the one the
 * engine's callbacks reach until it is released. A scene reload hands the engine a resource
 * folder (or a command such as "Command_Clear"); the replace is reported to its listener on the
 * main thread, start then end. The engine here draws nothing, so a replace ends at once.
 */
public final class NativeCallbackCenter {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static Object listener;

	private NativeCallbackCenter() {
	}

	public static synchronized void setListener(Object target) {
		listener = target;
	}

	public static synchronized void release() {
		listener = null;
	}

	public static void onReloadSceneByResDir(String resDir, boolean refresh, final OnReplaceSenceListener replaceListener) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				replaceListener.onReplaceStart();
				replaceListener.onReplaceEnd();
			}
		});
	}
}
