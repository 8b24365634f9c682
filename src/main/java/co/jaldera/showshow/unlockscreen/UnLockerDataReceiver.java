/*
 * Stores the localcode extra of any received broadcast under locode in the private cityweather
 * preferences, replacing the previous value. A missing extra gives null, which removes the key.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class UnLockerDataReceiver extends BroadcastReceiver{
	public static final String ACTION_LOCALCODE = "co.jaldera.showshow.unlockscreen.action.save";
	public static final String TAG_LOCALCODE = "localcode";
	@Override
	public void onReceive(Context context, Intent intent) {
		String sLocalCode = intent.getStringExtra(TAG_LOCALCODE);
		save(context, sLocalCode);
	}
	
	void save(Context context, String sLocalCode){
		SharedPreferences.Editor editor = context.getSharedPreferences("cityweather",
				Context.MODE_PRIVATE).edit();
		editor.putString("locode", sLocalCode);
		// commit writes synchronously, so the value is saved before onReceive returns.
		editor.commit();
	}

}
