/*
 * Runnable that signals the start of wallpaper setting, waits two seconds and has the activity
 * prepare the wallpaper. It then sends an ordered broadcast with the wallpaper file path,
 * ldShowView set to true and ldSaveData set to false. The sleep blocks its thread, so it belongs
 * off the UI thread.
 */
package co.jaldera.showshow.wxapi;

import android.content.Intent;

final class WallpaperBroadcastTask
  implements Runnable
{
  final WXEntryActivity activity;

  WallpaperBroadcastTask(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      WXEntryActivity.onSetWallpaperStart();
      Thread.sleep(2000L);
      this.activity.prepareWallpaper();
      Intent intent = new Intent();
      intent.setAction("co.jaldera.showshow.setLDWallpaper");
      intent.putExtra("ldFile", "/sdcard/ldshowshow/local.ld");
      intent.putExtra("ldShowView", true);
      intent.putExtra("ldSaveData", false);
      this.activity.sendOrderedBroadcast(intent, null);
      return;
    }
    catch (InterruptedException e)
    {
      // If the sleep is interrupted, prepareWallpaper and the broadcast are both skipped.
      e.printStackTrace();
    }
  }
}
