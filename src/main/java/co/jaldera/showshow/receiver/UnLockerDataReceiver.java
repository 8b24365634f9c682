/*
 * Saves the "localcode" extra of any received broadcast into the private "cityweather" preferences
 * under the key "locode", without checking the action.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class UnLockerDataReceiver extends BroadcastReceiver
{
	
	public static final String ACTION_LOCALCODE = "co.jaldera.showshow.unlockscreen.action.save";
	public static final String TAG_LOCALCODE = "localcode";

	@Override
	public void onReceive(Context context, Intent intent) {
		String localCode = intent.getStringExtra(TAG_LOCALCODE);
		save(context, localCode);
	}
	
	void save(Context context, String code)
    {
    	SharedPreferences pref = context.getSharedPreferences("cityweather", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor  = pref.edit();
    	editor.putString("locode", code);
    	// commit writes synchronously on the receiver's thread, and a missing extra passes null,
    	// which SharedPreferences treats as removing the key.
    	editor.commit();
    }

}
