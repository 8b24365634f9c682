/*
 * Listens for a broadcast that carries a lock id and copies it into the hosting activity's detail
 * bean, so later code that reads _unlockId sees the new value.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ActWallpaperDetailNew$1
extends BroadcastReceiver {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$1(ActWallpaperDetailNew actWallpaperDetailNew) {
        super();
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and nothing is stored until the detail bean exists.
        if (!"co.lvodu.updatebean.ACTION".equals(intent.getAction()) || this.activity._detailBean == null) return;
        Bundle bundle = intent.getExtras();
        this.activity._detailBean._unlockId = bundle.getLong("lockId");
    }
}
