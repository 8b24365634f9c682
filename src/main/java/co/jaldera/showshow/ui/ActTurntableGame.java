/*
 * Hosts a Cocos2d-x turntable game. show() puts uuid, ssid and version into the intent; after the
 * view is created the activity registers with NativeCallbackCenter, and when the engine reports it
 * is ready, it sends the start command with those extras and the stored sound states. The static
 * setters save the sound states into AppSettings.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnCommandEventListener;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSettings;

/** 转盘游戏 */
public class ActTurntableGame extends LDCocos2dxLayerActivity implements OnReplaceSenceListener {

	/** 游戏参数 UUID */
	public static final String GAME_UUID = "uuid";
	/** 游戏参数 SSID */
	public static final String GAME_SSID = "ssid";
	/** 游戏参数 游戏版本 */
	public static final String GAME_VERSION = "version";

	private static final String BEGIN_TURNTABLEGAME = "Command_TurntableGame"; 

	static {
		// Loaded when the class loads, so the native engine is there before any activity code
		// runs.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected int getCocos2dxEditTextId() {
		return 0;
	}

	@Override
	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.cocos2d_scenes_view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_turntable_game;
	}

	private String getUUID() {
		return getIntent().getStringExtra(GAME_UUID);
	}

	private String getSSID() {
		return getIntent().getStringExtra(GAME_SSID);
	}

	private String getVersion() {
		return getIntent().getStringExtra(GAME_VERSION);
	}

	public static void show(Activity activity, String uuid, String ssid, String version) {
		Intent intent = new Intent(activity, ActTurntableGame.class);
		intent.putExtra(GAME_UUID, uuid);
		intent.putExtra(GAME_SSID, ssid);
		intent.putExtra(GAME_VERSION, version);
		activity.startActivity(intent);
	}

    @Override
    protected void onFinishedCreateView(Bundle savedInstanceState) {
        super.onFinishedCreateView(savedInstanceState);
        // Registering here makes onEngineInitialized and the scene-replace callbacks reach this
        // activity.
        NativeCallbackCenter.setListener(this);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns false without calling the superclass, so the superclass back handling
			// never runs here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 设置音效状态 */
	public static void setSoundEffectState(String enable) {
		AppSettings.getInstance().setTurnGameSoundEffectState(enable);
	}

	/** 设置声音状态 */
	public static void setSoundState(String enable) {
		AppSettings.getInstance().setTurnGameSoundState(enable);
	}

	@Override
	public void onReplaceEnd() {
	}

	@Override
	public void onReplaceStart() {
	}

    @Override
    public void onEngineInitialized() {
        // 启动转盘游戏
        String isOpenMusic = AppSettings.getInstance().getTurnGameSoundState();
        String isOpenSound = AppSettings.getInstance().getTurnGameSoundEffectState();
        // Order is uuid, ssid, version, music state, effect state; the first three are null if the
        // activity was started without the matching extras.
        String[] param = new String[] { getUUID(),  getSSID(), getVersion(), isOpenMusic, isOpenSound };
        sendCommandEvent(BEGIN_TURNTABLEGAME, param, OnCommandEventListener.NULL);
    }
}
