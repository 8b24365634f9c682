/*
 * HTTP callback that posts the response body to the activity for reward parsing and sharing. A
 * failed request is ignored, so no share follows it.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.foundation.common.net.HttpCallback;

class ActWallpaperDetailNew$28 extends HttpCallback {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$28(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onCallback(String content) {
        this.activity.post(new ActWallpaperDetailNew$28$1(this, content));
    }
}
