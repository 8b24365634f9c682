/*
 * Hides the loading view and opens the login flow when a like is attempted with no logged-in user.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.global.LoginManager;

class ActWallpaperDetailNew$16$2
implements Runnable {
    final ActWallpaperDetailNew$16 parent;

    ActWallpaperDetailNew$16$2(ActWallpaperDetailNew$16 outer) {
        parent = outer;
    }

    @Override
    public void run() {
        this.parent.activity.loadingView.setVisibility(8);
        LoginManager.startLogin(this.parent.activity);
    }
}
