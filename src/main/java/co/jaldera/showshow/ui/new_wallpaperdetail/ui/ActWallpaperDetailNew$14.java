/*
 * HTTP callback bound to the activity whose success and failure handlers are both empty, so any
 * response or error from the request is discarded.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.common.core.net.HttpCallback;

class ActWallpaperDetailNew$14
extends HttpCallback {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$14(ActWallpaperDetailNew actWallpaperDetailNew) {
        super();
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onCallback(String string2) {
    }

    @Override
    public void onFail() {
    }
}
