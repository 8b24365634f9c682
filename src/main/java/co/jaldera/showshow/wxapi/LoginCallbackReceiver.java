package co.jaldera.showshow.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginCallbackReceiver extends BroadcastReceiver
{
  final WXEntryActivity activity;

  LoginCallbackReceiver(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("diy.share.logincallback".equals(paramIntent.getAction()))
    {
      this.activity.loginType = paramIntent.getStringExtra("type");
      this.activity.loginUuid = paramIntent.getStringExtra("uuid");
      this.activity.loginSsid = paramIntent.getStringExtra("ssid");
    }
  }
}
