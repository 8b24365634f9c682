/*
 * Static accessors over the private unlockerweather preferences, holding two values. The first is
 * a display string written by WeatherUtil and read through LDUnlockActivity.getInfromation. The
 * second is the time of the last completed fetch. saveLastUpdateTime records now,
 * clearLastUpdateTime writes 0, and getLastWeatherUpdateTime returns 0 when nothing is stored, so
 * LDUnlockActivity treats the last two cases alike as due for refresh. Every method reaches the
 * preferences through MyApplication.app, which must be set before any call.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.Context;
import android.content.SharedPreferences;

import co.jaldera.showshow.MyApplication;

public class UnlockWeatherPreference {
    
    public static void save(String str){
        Context context = MyApplication.app.getBaseContext();
        SharedPreferences preferences = context.getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("weatherDetailStr", str);
        editor.commit();
    }
    
    public static String getWeatherDetailStr(){
        Context context = MyApplication.app.getBaseContext();
        SharedPreferences preferences = context.getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
        // Until a string has been saved, this returns a fixed placeholder rather than null.
        return preferences.getString("weatherDetailStr", ".....");
    }
    
    public static void saveLastUpdateTime(){
        Context context = MyApplication.app.getBaseContext();
        SharedPreferences preferences = context.getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("weatherUpdateTime", System.currentTimeMillis());
        editor.commit();
    }
    
    public static void clearLastUpdateTime(){
        Context context = MyApplication.app.getBaseContext();
        SharedPreferences preferences = context.getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Writing 0 has the same effect as never having saved, since the getter's default is also
        // 0.
        editor.putLong("weatherUpdateTime", 0);
        editor.commit();
    }
    
    public static long getLastWeatherUpdateTime(){
        Context context = MyApplication.app.getBaseContext();
        SharedPreferences preferences = context.getSharedPreferences("unlockerweather", Context.MODE_PRIVATE);
        return preferences.getLong("weatherUpdateTime", 0);
    }
}
