/*
 * Forwards scroll-to-bottom events from BottomScrollView to the activity's moveToBottomDelegate,
 * and ignores calls whose flag is false.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$12
implements BottomScrollView.OnScrollToBottomListener {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$12(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onScrollBottomListener(boolean bl) {
        if (!bl) return;
        this.activity.moveToBottomDelegate.onMoveToBottom();
    }
}
