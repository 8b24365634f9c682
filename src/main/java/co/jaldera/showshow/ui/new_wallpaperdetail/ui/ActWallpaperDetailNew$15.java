/*
 * Bridges comment-submission callbacks to the activity. Each callback wraps its work in a nested
 * Runnable and hands it to the activity's post, so start, failure and success handling all go
 * through that method.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.social.CommentSubmitListener;

class ActWallpaperDetailNew$15
implements CommentSubmitListener {
    final ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$15(ActWallpaperDetailNew actWallpaperDetailNew) {
        activity = actWallpaperDetailNew;
    }

    @Override
    public void onFailSubmitComment(int n, String string2) {
        this.activity.post(new ActWallpaperDetailNew$15$3(this, string2));
    }

    @Override
    public void onStartSubmitComment() {
        this.activity.post(new ActWallpaperDetailNew$15$2(this));
    }

    @Override
    public void onSuccessSubmitComment(int n, int n2, int n3) {
        // Only the first and third arguments are used, as the coin reward and the new level.
        this.activity.post(new ActWallpaperDetailNew$15$1(this, n, n3));
    }
}
