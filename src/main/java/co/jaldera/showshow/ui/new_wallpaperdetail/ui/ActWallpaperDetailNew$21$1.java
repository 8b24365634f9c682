/*
 * Confirmation handler for the delete dialog: confirming starts a DeleteWallpaperTask for the
 * shown wallpaper, and cancelling does nothing.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.social.DeleteWallpaperTask;
import co.jaldera.showshow.view.ConfirmDialogListener;

class ActWallpaperDetailNew$21$1 implements ConfirmDialogListener {
    final /* synthetic */ ActWallpaperDetailNew$21 outer;

    ActWallpaperDetailNew$21$1(ActWallpaperDetailNew$21 actWallpaperDetailNew$21) {
        this.outer = actWallpaperDetailNew$21;
    }

    @Override
    public void onConfirmBtnPressed() {
        // The id is read from the activity's detail bean at the moment of the press and cast to
        // int; setListener is chained before execute, so the task starts with its listener already
        // attached.
        new DeleteWallpaperTask((int) this.outer.activity._detailBean._wallpaperId).setListener(new ActWallpaperDetailNew$21$1$1(this)).execute();
    }

    @Override
    public void onCancelBtnPressed() {
    }
}
