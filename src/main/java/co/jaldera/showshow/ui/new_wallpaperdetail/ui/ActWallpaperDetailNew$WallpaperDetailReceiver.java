/*
 * Broadcast receiver that runs the post-set steps on the set-wallpaper action: it calls
 * go2DownorFlash with the detail bean and 1, clears fromPreview, shares, and broadcasts a
 * resource-count update. Every other action is ignored.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActWallpaperDetailNew$WallpaperDetailReceiver extends BroadcastReceiver {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$WallpaperDetailReceiver(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_set_wallpaper")) {
            this.activity.go2DownorFlash(this.activity._detailBean, 1);
            // Clearing fromPreview makes a later wallpaper download completion take the
            // go2DownorFlash path instead of notifying the preview.
            this.activity.fromPreview = false;
            this.activity.shareWallpaper();
            Intent updateCollectionCount = new Intent();
            updateCollectionCount.setAction("co.jaldera.showshow.updateResourceCount");
            this.activity.sendBroadcast(updateCollectionCount);
        }
    }
}
