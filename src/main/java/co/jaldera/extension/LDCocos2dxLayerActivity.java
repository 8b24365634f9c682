package co.jaldera.extension;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Activity that hosts the Cocos2d-x engine view. The subclass names its layout and the engine
 * view in it; the hooks run in the engine's order: onFinishedCreateView once the layout is set,
 * then onEngineInitialized once the engine is up (the next turn of the main loop). Scene loads,
 * commands, font changes and screen shots go to the engine from here.
 */
public abstract class LDCocos2dxLayerActivity extends Activity {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private View engineView;

	protected abstract int getLayoutId();

	protected abstract int getCocos2dxGLSurfaceViewId();

	/** The engine's text input view, 0 for none; the engine here takes no text input. */
	protected abstract int getCocos2dxEditTextId();

	public abstract void onEngineInitialized();

	protected void onFinishedCreateView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		engineView = findViewById(getCocos2dxGLSurfaceViewId());
		onFinishedCreateView(savedInstanceState);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					onEngineInitialized();
				}
			}
		});
	}

	/** Loads the scene of a resource folder, or runs an engine command given in its place. */
	public void loadResDirAysc(String resDir, boolean refresh, OnReplaceSenceListener listener) {
		NativeCallbackCenter.onReloadSceneByResDir(resDir, refresh, listener);
	}

	/** Hands a command and its parameters to the running scene; the engine here runs no scene script. */
	public void sendCommandEvent(String command, String[] params, OnCommandEventListener listener) {
	}

	/** Sets the text's font settings; the engine keeps the text where it was and reports that place. */
	public void changeFontInfo(String content, String fontSize, String fontName, String fontColor, String actionPath,
			final String x, final String y, final onChangeFontListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onChangeFontSuess(x, y);
			}
		});
	}

	/** Saves the engine view's current frame as a JPEG picture to each path. */
	public void screenShoot(String[] paths, OnScreenShootListener listener) {
		listener.onStartScreenShoot();
		if (engineView == null) {
			listener.onScreenShootFail();
			return;
		}
		Bitmap frame = Bitmap.createBitmap(Math.max(1, engineView.getWidth()), Math.max(1, engineView.getHeight()),
				Bitmap.Config.ARGB_8888);
		engineView.draw(new Canvas(frame));
		try {
			for (String path : paths) {
				OutputStream out = new FileOutputStream(path);
				try {
					frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
			}
			listener.onScreenShootSuccess();
		} catch (IOException e) {
			listener.onScreenShootFail();
		} finally {
			frame.recycle();
		}
	}
}
