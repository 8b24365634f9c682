/*
 * Hosts the wallpaper-choosing screen of the gambling flow. show() puts the caller's uuid, ssid
 * and show-coin amount into an Intent, sets the origin flag to FROM_STARTED and starts this
 * activity, and the getters read those extras back from getIntent(). onCreate builds the view from
 * a layout with a title bar. The back button closes the activity, and so does a result for request
 * code FROM_JOIN that carries data.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActWallpaperChooser extends BaseActivity implements
		View.OnClickListener {
	private void setContentView() {
		// The title bar is an included view, so its title text and back button are looked up
		// inside it rather than on the root.
		View v = getLayoutInflater().inflate(R.layout.act_main_wallpaperchooser, null);
		View title = v.findViewById(R.id.include_titlebar);
		((TextView)title.findViewById(R.id.text_title)).setText(R.string.general_choose_mywallpaper);
		View backBtn = title.findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		// The back button is routed to onClick, whose only handled id finishes the activity.
		backBtn.setOnClickListener(this);
		
		setContentView(v);
		
	}

	/**
	 * show() and the getters both use these extra keys, so any other code that builds this Intent
	 * must use the same strings.
	 */
	public final static String TAG_UUID = "_uuid";
	public final static String TAG_SSID = "_ssid";
	public final static String TAG_SHOWCOIN = "_showcoin";
	public final static String TAG_GID = "_gid";
	public final static String TAG_SEATINDEX = "_seat";
	public final static String TAG_COMEFROM_TYPE = "_from";
	
	/**初次发起游戏是从开启游戏过来的。*/
	public final static int FROM_STARTED = 0;
	/**加入游戏从加入游戏过来的。*/
	public final static int FROM_JOIN = 1;
	
	public static void show(Activity caller ,String uuid,String ssid,String showcoin){
		Intent intent = new Intent(caller, ActWallpaperChooser.class);
		intent.putExtra(TAG_SSID, ssid);
		intent.putExtra(TAG_UUID, uuid);
		intent.putExtra(TAG_SHOWCOIN, showcoin);
		// show() always sends FROM_STARTED, and getFromType also falls back to FROM_STARTED (0)
		// when the extra is missing.
		intent.putExtra(TAG_COMEFROM_TYPE, FROM_STARTED);
		caller.startActivity(intent);
	}
	
	public int getFromType(){
		return getIntent().getIntExtra(TAG_COMEFROM_TYPE, FROM_STARTED);
	}
	public String getSSID(){
		return getIntent().getStringExtra(TAG_SSID);
	}
	/**
	 * getStringExtra returns null when no extra was put under the key, and show() puts no seat
	 * index.
	 */
	public String getSeatIndex(){
		return getIntent().getStringExtra(TAG_SEATINDEX);
	}
	public String getShowCoin(){
		return getIntent().getStringExtra(TAG_SHOWCOIN);
	}
	public String getUUID(){
		return getIntent().getStringExtra(TAG_UUID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are compared with FROM_JOIN (value 1). A child started with code 1 that
		// returns a non-null data Intent closes this screen, while a null data leaves it open.
		switch(requestCode){
		case FROM_JOIN:
			if (data!=null) {
				finish();
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
