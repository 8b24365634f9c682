/*
 * Hosts the unlock screen on top of JobPickerDialog and refreshes weather at most once an hour.
 * onFinishedCreateView registers the activity with NativeCallbackCenter and stores it in the
 * static my_self. The static entry points end, openDialog and gotolvdou act on that instance, and
 * end finishes it and clears the reference. onEngineInitialized reads the resource path and scene
 * flag from the launching Intent and loads them asynchronously. Weather results arrive through the
 * WeatherCallback methods, and only a completed fetch records the update time.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.engine.unlock.base.JobPickerDialog;

import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.callback.activate.WeatherCallback;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;
import co.jaldera.showshow.ui.ActDownloadUnlocker;
import co.jaldera.showshow.util.system.WeatherLoader;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LDUnlockActivity 						extends JobPickerDialog
													implements WeatherCallback{
	public final static String ACTION_OPEN_WEATHER = "open_weather_action";
	
	/**
	 * The single live instance: set on create, cleared by end.
	 */
	private static LDUnlockActivity my_self = null;
	private final static long UPDATE_TIME = 1000 * 60 * 60; // one hour

	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		super.onFinishedCreateView(savedInstanceState);
		NativeCallbackCenter.setListener(this);
		my_self = this;
		updateWeatherIfNeed();
	}
	
	private void creatWeatherView(){
	}
	
	private static int setWidth(WindowManager wm) {
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 px wide display gives 1080 * 9 / 10 = 972; the integer division
		// truncates.
		return dm.widthPixels * 9 / 10;
	}

	public static void end() {
		if (my_self != null) {
			my_self.finish();
			my_self = null;
		}
	}


	public static void gotolvdou() {
		ActDownloadUnlocker.show(my_self, 0);
		end();
	}

	public static String getInfromation() {
		return UnlockWeatherPreference.getWeatherDetailStr();
	}

	public static void openDialog() {
		if (my_self != null) {
			ActDownloadUnlocker.show(my_self, 0, true);
			// Zeroing the stored time makes the next updateWeatherIfNeed fetch at once, since now
			// minus 0 is far over one hour.
			UnlockWeatherPreference.clearLastUpdateTime();
			end();
		}
	}

	public static void Vibrate() {
		Vibrator vibrator = (Vibrator) MyApplication.app
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern values alternate off and on durations in milliseconds, starting with a 0 ms
		// delay; -1 plays the pattern once without repeating.
		vibrator.vibrate(new long[] { 0, 30, 10, 5 }, -1);
	}

	public static void VibrateShake() {
		Vibrator vibrator = (Vibrator) MyApplication.app
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[] { 0, 50 }, -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cocos2dxHelper.onResume();
	}
	
	@Override
	public void OnCompeleteGetWeather(WeatherInfo info) {
		UnlockWeatherPreference.saveLastUpdateTime();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Cocos2dxHelper.onPause();
	}

	@Override
	public void OnStartGetWeather() {
	}

	@Override
	public void OnFailGetWeather(String error) {
	}

	@Override
	public void OnNoInternet() {
	}
	
	private void updateWeatherIfNeed(){
		// Example: last update at T and now T plus 59 minutes is under 3,600,000 ms, so nothing
		// loads. A stored 0 always triggers a load.
		if(System.currentTimeMillis() - UnlockWeatherPreference.getLastWeatherUpdateTime() >= UPDATE_TIME)
			WeatherLoader.loadWeather(this);
	}

	@Override
	public void onEngineInitialized() {
		String path = getIntent().getStringExtra(LDUnlockerManager.UNLOCKER_RES_PATH);
		// Defaults to false when the extra is absent, as in the launches from BootCompelete and
		// UnLockScreenReceiver.
		boolean pid = getIntent().getBooleanExtra(LDUnlockerManager.UPDATE_SCENE, false);
		loadUnlockResDirAysc(path, pid);
	}
}
