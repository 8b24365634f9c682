/*
 * Hosts a native game screen inside a layer activity. show() packs a uuid, an ssid and a version
 * into the launch intent, and the private getters read them back. Once the engine reports it is
 * ready, onEngineInitialized joins those values with a command tag and two app settings into one
 * comma-separated string for loadResDirAysc. The activity registers itself with
 * NativeCallbackCenter after its view is built. Static setters let callers without an instance
 * write sound flags into AppSettings.
 */
package co.jaldera.showshow.turntablegame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSettings;

public class ActTurntableGame extends LDCocos2dxLayerActivity implements OnReplaceSenceListener {

	/**
	 * Tag that leads the comma-separated string sent to the engine, ahead of the five values.
	 */
	private static final String BEGIN_TURNTABLEGAME = "Command_TurntableGame";
	
	
	/**
	 * Extra keys shared by show() and the getters, so a key changed on one side must be changed on
	 * the other.
	 */
	public static final String GAME_UUID 				 = "uuid";
	public static final String GAME_SSID				 = "ssid";
	public static final String GAME_VERSION   			 = "version";
	
	/**
	 * Returns null when the extra is absent, and string concatenation then turns it into the text
	 * "null".
	 */
	private String getUUID() {
		return getIntent().getStringExtra(GAME_UUID);
	}
	
	private String getSSID() {
		return getIntent().getStringExtra(GAME_SSID);
	}
	
	private String getVersion() {
		return getIntent().getStringExtra(GAME_VERSION);
	}
	
	public static void show(Activity activity,String uuid, String ssid, String version) {
		Intent intent = new Intent(activity,ActTurntableGame.class);
		intent.putExtra(GAME_UUID, uuid);
		intent.putExtra(GAME_SSID, ssid);
		intent.putExtra(GAME_VERSION, version);
		activity.startActivity(intent);
	}
	
    @Override
    protected int getCocos2dxGLSurfaceViewId() {
         return R.id.glSurfaceView;
    }

    static {
         System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected int getCocos2dxEditTextId() {
    	return 0;
    }
    
    @Override
    protected int getLayoutId() {
    	return R.layout.turntablegame;
    }
    
    @Override
    protected void onFinishedCreateView(Bundle savedInstanceState) {
    	super.onFinishedCreateView(savedInstanceState);
    	// Registers only after super has finished building the view, so NativeCallbackCenter holds
    	// a reference to this activity from then on.
    	NativeCallbackCenter.setListener(this);
    }
    
    @Override
    public void onEngineInitialized() {
    	
    	String index = AppSettings.getInstance().getGameIndex();
    	String effectGroup = AppSettings.getInstance().getEffectGroup();
    	// With uuid "u1", ssid "s1", version "2", index "3" and group "a", this sends
    	// "Command_TurntableGame,u1,s1,2,3,a"; a value that itself contains a comma would shift
    	// every later field.
    	loadResDirAysc(BEGIN_TURNTABLEGAME+","+getUUID()+","+getSSID()+","+getVersion()+","+index+","+effectGroup, false, this);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the base class never sees the back key on key
		// down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Both replace callbacks are required by OnReplaceSenceListener and do nothing here.
     */
    @Override
    public void onReplaceStart() {}



    @Override
    public void onReplaceEnd() {}
    
    /**
     * Static so they can be called without an activity instance; each only forwards the string to
     * the AppSettings singleton.
     */
    public static void setSoundState(String state){
    	AppSettings.getInstance().setSoundState(state);
    }
    public static void setSoundEffectState(String state){
    	AppSettings.getInstance().setSoundEffectState(state);
    }
}
