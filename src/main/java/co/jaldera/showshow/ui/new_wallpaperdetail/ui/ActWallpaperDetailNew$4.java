/*
 * Runnable for a failed detail load, the mirror of the success case: it hides the loading view,
 * bottom bar and container and shows only the no-network view.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

class ActWallpaperDetailNew$4 implements Runnable {
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$4(ActWallpaperDetailNew actWallpaperDetailNew) {
        this.activity = actWallpaperDetailNew;
    }

    @Override
    public void run() {
        this.activity.loadingView.setVisibility(8);
        this.activity.noNetView.setVisibility(0);
        this.activity.bottomView.setVisibility(8);
        this.activity.containerView.setVisibility(8);
    }
}
