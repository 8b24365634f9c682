/*
 * Receives a download broadcast, reads the display name, URL and save path extras, and shows a
 * DownloadDialog whose result goes to a DownloadCallback holding the save path.
 */
package co.jaldera.showshow.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

/**
 * 下载广播<br>
 * 
 */
public final class DownloadReceiver extends BroadcastReceiver
{

	/*
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String _displayName = intent.getStringExtra("_displayName");
		String _downUrl = intent.getStringExtra("_downUrl");
		String _savePath = intent.getStringExtra("_savePath");

		DownloadDialog dia = new DownloadDialog(context, _displayName, _downUrl, _savePath);
		// A receiver context has no activity window, so the dialog gets the system alert window
		// type in order to be shown.
		dia.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dia.setCallback(new DownloadCallback(this, context, _savePath));
		dia.show();
	}

}
