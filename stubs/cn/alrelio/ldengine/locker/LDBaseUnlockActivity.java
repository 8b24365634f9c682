package cn.alrelio.ldengine.locker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Stand-in for the LD engine's lock-screen activity (outside engine, not served; a renderer is not
 * rebuilt). It shows the engine's view, which draws nothing, and runs the subclass's hooks in the
 * engine's order: onFinishedCreateView once the view is set, then onEngineInitialized.
 */
public abstract class LDBaseUnlockActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
		onFinishedCreateView(savedInstanceState);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					onEngineInitialized();
				}
			}
		});
	}

	protected void onFinishedCreateView(Bundle savedInstanceState) {
	}

	public abstract void onEngineInitialized();

	/** Would load the unlocker scene in resDir; the stand-in draws no scene. */
	public void loadUnlockResDirAysc(String resDir, boolean refresh, int orientation) {
	}
}
