/*
 * Broadcast receiver that reacts only to the login-callback action, copying the type, uuid and
 * ssid extras into the activity's login fields; every other action is ignored.
 */
package co.jaldera.showshow.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginCallbackReceiver extends BroadcastReceiver
{
  final WXEntryActivity activity;

  LoginCallbackReceiver(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("diy.share.logincallback".equals(intent.getAction()))
    {
      // An absent extra sets its field to null and replaces any earlier value.
      this.activity.loginType = intent.getStringExtra("type");
      this.activity.loginUuid = intent.getStringExtra("uuid");
      this.activity.loginSsid = intent.getStringExtra("ssid");
    }
  }
}
