/*
 * Hosts the Cocos2d-x game view for a gambling round and loads the native cocos2dcpp library when
 * the class is initialized. Once the engine is ready, it sends a comma-joined Command_Gambling
 * string built from the intent extras through loadResDirAysc; later it sends Command_G_Update
 * strings the same way. The session values are copied into static fields so the static
 * OpenWallpaperChooser can open the seat-joining flow and record the chosen seat. A receiver
 * registered in onFinishedCreateView and unregistered in onDestroy turns each ACTION_DATA_CHANGE
 * broadcast into that update.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;

public class ActGambling extends LDCocos2dxLayerActivity implements View.OnClickListener,OnReplaceSenceListener{

    
    public static final String	GAME_UUID = "uuid";
	public static final String	GAME_VERSION = "version";
	public static final String	GAME_GAMEID = "gid";
	public static final String	GAME_SSID = "ssid";
	public static final String	GAME_USERNAME = "username";
	public static final String	GAME_HEADPATH = "headpath";
	/**
	 * These are static, so they outlive the activity and hold the values of the most recently
	 * created instance. strSeatIndex is written only by OpenWallpaperChooser.
	 */
	private static String strUUID = "";
	private static String strSSID = "";
	private static String strGID = "";
	private static String strSeatIndex = "";
	private static String strUsername = "";
	private static String strHeadPath = "";
	private static final String BEGIN_GAMBLING="Command_Gambling";
	private static final String GAMBLING_UPDATE="Command_G_Update";
	public static final String ACTION_DATA_CHANGE = "co.jaldera.showshow.gambling.datachange";

	static {
		System.loadLibrary("cocos2dcpp");
	}

    private String getUUID(){
    	return getIntent().getStringExtra(GAME_UUID);
    }
	
    private String getVersion(){
    	return getIntent().getStringExtra(GAME_VERSION);
    }
    
    private String getGID(){
    	return getIntent().getStringExtra(GAME_GAMEID);
    }   
    private String getSSID(){
    	return getIntent().getStringExtra(GAME_SSID);
    }    
    private String getUserName(){
    	return getIntent().getStringExtra(GAME_USERNAME);
    }
    private String getHeadPath(){
    	return getIntent().getStringExtra(GAME_HEADPATH);
    }
    
	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		super.onFinishedCreateView(savedInstanceState);
		// The extras are copied into the statics before the receiver is registered, so an update
		// triggered by a broadcast sees this session's values.
		NativeCallbackCenter.setListener(this);
		strUsername=getUserName();
		strHeadPath=getHeadPath();
		strUUID=getUUID();
    	strSSID=getSSID();
    	strGID=getGID();
    	initRecriver();//初始化广播接收器
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onFinishedCreateView; the back-key path kills the process
		// and never reaches here.
		unregisterReceiver(gamblingDataReceiver);
	}
	
	void update(){
		// Example: seat "3", user name "u" and head path "default_user.png" give
		// "Command_G_Update,3,u,default_user.png". Before any seat is chosen the seat field is
		// empty: "Command_G_Update,,u,default_user.png".
		String str = GAMBLING_UPDATE+","+strSeatIndex + "," + strUsername+","+strHeadPath;
		loadResDirAysc(str,false,this);
	}


	@Override
	public void onConfigurationChanged(Configuration arg0) {
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the back key is consumed, and it ends the process instead of finishing the
	        // activity. Every other key returns false after the base class has seen it.
	        super.onKeyDown(keyCode,event);
	        int ret = 0;
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            shutdown();
	            ret = 1;
	        }
	        return ret==1;
	 }
	
	private void  shutdown(){
		int pid = android.os.Process.myPid();
		// Killing its own pid ends this app process, so no lifecycle callbacks such as onDestroy
		// run.
		android.os.Process.killProcess(pid);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.com_source_render_view;
	}

	@Override
	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.render;
	}

	@Override
	protected int getCocos2dxEditTextId() {
		return 0;
	}
	/**
	 * 
	 * @param activity 当前activity
	 * @param uuid uuid
	 * @param ssid ssid
	 * @param gid gid
	 * @param version version
	 */
	public static void show(Activity activity,   String uuid,String ssid,String gid, String version){
		Intent intent = new Intent(activity, ActGambling.class);
		intent.putExtra(ActGambling.GAME_UUID, uuid);
		intent.putExtra(ActGambling.GAME_SSID, ssid);
		intent.putExtra(ActGambling.GAME_GAMEID, gid);
		intent.putExtra(ActGambling.GAME_VERSION, version);
		activity.startActivity(intent);
	}
	
	/**
	 * Adds the user name and head path, which become strUsername and strHeadPath and so appear in
	 * every update command. The shorter overload leaves them null.
	 */
	public static void show(Activity activity,   String uuid,String ssid,String gid, String version,String username,String headpath){
		Intent intent = new Intent(activity, ActGambling.class);
		intent.putExtra(ActGambling.GAME_UUID, uuid);
		intent.putExtra(ActGambling.GAME_SSID, ssid);
		intent.putExtra(ActGambling.GAME_GAMEID, gid);
		intent.putExtra(ActGambling.GAME_VERSION, version);
		intent.putExtra(ActGambling.GAME_USERNAME, username);
		intent.putExtra(ActGambling.GAME_HEADPATH, headpath);
		activity.startActivity(intent);
	}
	
	@Override
	public void onEngineInitialized()
	{
		// Reads the intent directly, not the statics. Example: uuid "a", ssid "b", gid "7",
		// version "720" give "Command_Gambling,a,b,1,7,720".
		String str0 = BEGIN_GAMBLING + "," + getUUID() + "," + getSSID() + "," + "1" +","+getGID()+","+getVersion();

		loadResDirAysc(str0,false,this);
	}

	/**
	 * /注册广播接收，用与更新数据
	 */
	private void initRecriver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(ACTION_DATA_CHANGE);
	
    	registerReceiver(gamblingDataReceiver, filter);
    }
    
	private final BroadcastReceiver gamblingDataReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		//获取开始中数据
    		update();
    		
    	}
    };
	/**
	 * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an activity.
	 * The extra keys are the ones ActConfirmGambling reads, and "_from" FROM_JOIN selects its join path.
	 */
	public static void OpenWallpaperChooser( final int showCoin,int index) {
		Context context = MyApplication.instance.getBaseContext();
    	Intent intent = new Intent(context, ActWallpaperChooser.class);
    	
        intent.putExtra("_uuid", strUUID);
        intent.putExtra("_ssid", strSSID);
        intent.putExtra("_gid", strGID);
        intent.putExtra("_showcoin", showCoin+"");
        intent.putExtra("_seat", index+"");
        intent.putExtra("_from", ActWallpaperChooser.FROM_JOIN);
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        // Recording the seat here lets the update() that follows ActConfirmGambling's join
        // broadcast report this seat. For example, index 2 stores "2" in both "_seat" and
        // strSeatIndex.
        strSeatIndex = index+"";
        context.startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onReplaceEnd()
	{
	}

	@Override
	public void onReplaceStart()
	{
	}
}
