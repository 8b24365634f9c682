package co.jaldera.showshow.wxapi;

import android.content.Intent;

final class WallpaperBroadcastTask
  implements Runnable
{
  final WXEntryActivity activity;

  WallpaperBroadcastTask(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      WXEntryActivity.onSetWallpaperStart();
      Thread.sleep(2000L);
      this.activity.prepareWallpaper();
      Intent localIntent = new Intent();
      localIntent.setAction("co.jaldera.showshow.setLDWallpaper");
      localIntent.putExtra("ldFile", "/sdcard/ldshowshow/local.ld");
      localIntent.putExtra("ldShowView", true);
      localIntent.putExtra("ldSaveData", false);
      this.activity.sendOrderedBroadcast(localIntent, null);
      return;
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
  }
}
