/*
 * Runs the lock-screen unlock activity on a Cocos2d-x engine and keeps a stored weather refresh
 * timestamp. When the view is created, the instance registers as the native callback listener and
 * stores itself in a static field, so the static helpers can finish it or open the download
 * screen. It then starts a weather load if an hour has passed since the last successful one. The
 * engine is resumed in onResume and paused in onStop.
 */
package co.jaldera.showshow.ui;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Vibrator;

import cn.alrelio.ldengine.locker.LDBaseUnlockActivity;

import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.callback.activate.WeatherCallback;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;
import co.jaldera.showshow.util.system.WeatherLoader;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ActLockScreen extends LDBaseUnlockActivity implements WeatherCallback
{
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
	 */
	private static final long UPDATE_TIME = 1 * 60 * 60 * 1000;

	public static final String ACTION_OPEN_WEATHER = "open_weather_action";

	private static ActLockScreen my_self;

	public static void Vibrate()
	{
		Vibrator vibrator = (Vibrator) MyApplication.instance.getSystemService(Service.VIBRATOR_SERVICE);
		long[] pattern =
		{
				0, 30, 10, 5
		};
		// The pattern waits 0 ms, vibrates 30 ms, pauses 10 ms and vibrates 5 ms; repeat index -1
		// plays it once.
		vibrator.vibrate(pattern, -1);
	}

	public static void VibrateShake()
	{
		Vibrator vibrator = (Vibrator) MyApplication.instance.getSystemService(Service.VIBRATOR_SERVICE);
		long[] pattern =
		{
				0, 50
		};
		vibrator.vibrate(pattern, -1);
	}

	public static void end()
	{
		// The null check makes repeated calls do nothing, and clearing the field drops the
		// reference to the finished activity.
		if (my_self != null)
		{
			my_self.finish();
			my_self = null;
		}
	}
	
	public static String getInfromation(){
		SharedPreferences sp = MyApplication.instance.getBaseContext().getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
		return sp.getString("weatherDetailStr",".....");
	}

	public static void gotolvdou()
	{
		ActDownloadUnlocker.show(my_self, 0);
		end();
	}

	public static void openDialog()
	{
		if (my_self != null)
		{
			ActDownloadUnlocker.show(my_self, 0, true);
			SharedPreferences sp = MyApplication.instance.getBaseContext().getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			// Resetting the timestamp to 0 makes currentTime - 0 exceed UPDATE_TIME, so the next
			// lock screen created reloads the weather.
			edit.putLong("weatherUpdateTime", 0);
			edit.commit();
			end();
		}
	}

	@Override
	public void onEngineInitialized()
	{
		loadUnlockResDirAysc(getIntent().getStringExtra("unlockResFilePath"),
				getIntent().getBooleanExtra("updateScene", false), 0);
	}

	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState)
	{
		super.onFinishedCreateView(savedInstanceState);
		NativeCallbackCenter.setListener(this);
		my_self = this;
		updateWeatherIfNeed();
	}

	private void updateWeatherIfNeed()
	{
		SharedPreferences sp = MyApplication.instance.getBaseContext().getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
		long lastTime = sp.getLong("weatherUpdateTime", 0);
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastTime >= UPDATE_TIME)
		{
			WeatherLoader.loadWeather(this);
		}
	}

	@Override
	public void OnCompeleteGetWeather(WeatherInfo weatherInfo)
	{
		SharedPreferences sp = MyApplication.instance.getBaseContext().getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// Only a successful load records the time; the failure and no-internet callbacks leave it
		// unchanged, so the next lock screen tries again.
		edit.putLong("weatherUpdateTime", System.currentTimeMillis());
		edit.commit();
	}

	@Override
	public void OnFailGetWeather(String msg)
	{
		
	}

	@Override
	public void OnNoInternet()
	{
		
	}

	@Override
	public void OnStartGetWeather()
	{
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Cocos2dxHelper.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Cocos2dxHelper.onPause();
	}

}
