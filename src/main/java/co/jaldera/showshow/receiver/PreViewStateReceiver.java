/*
 * Receives broadcasts and reads their action but takes no further step for any of them.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PreViewStateReceiver extends BroadcastReceiver
{
	private static final String ACTION_DOWNLOADCOMPLETE = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}
}
