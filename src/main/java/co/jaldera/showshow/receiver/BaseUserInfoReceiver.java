/*
 * Answers a uuid/ssid request broadcast by sending the current user's uuid and ssid back as a
 * broadcast limited to this app's own package, and on boot-completed passes an intent naming this
 * class to startService.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.util.usersystem.LDUserInfo;

public class BaseUserInfoReceiver extends BroadcastReceiver
{
	public static final String ACTION_GET_UUID_SSID = "action_get_uuid_ssid";
    
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(ACTION_GET_UUID_SSID))
		{
			Intent intent_send = new Intent();
			
			LDUserInfo user = LDUserInfo.getInstance();
			// With no user instance the reply is still sent, only without the uuid and ssid
			// extras, so listeners must handle both values being absent.
			if (null != user)
			{
				intent_send.putExtra("uuid", user.getUuid());
				intent_send.putExtra("ssid", user.getSsid());
			}
			intent_send.setAction("action_set_user_infor");
			intent_send.setPackage(context.getPackageName());
			context.sendBroadcast(intent_send);
		}
		
		if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) 
		{
	           Intent intent2 = new Intent(context,BaseUserInfoReceiver.class);
	           intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	           context.startService(intent2);
		}
	}

}
