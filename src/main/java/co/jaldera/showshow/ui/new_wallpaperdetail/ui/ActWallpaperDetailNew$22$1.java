/*
 * Confirm handler for the hide dialog: pressing confirm starts a HideWallpaperTask for the current
 * user and wallpaper, with the listener that drives the loading view. Cancel does nothing.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.social.HideWallpaperTask;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

class ActWallpaperDetailNew$22$1 implements ConfirmDialogListener {
    final /* synthetic */ ActWallpaperDetailNew$22 outer;

    ActWallpaperDetailNew$22$1(ActWallpaperDetailNew$22 actWallpaperDetailNew$22) {
        this.outer = actWallpaperDetailNew$22;
    }

    @Override
    public void onConfirmBtnPressed() {
        // The user id comes from the LDUserInfo singleton and the wallpaper id from the detail
        // bean, and both are read at the moment of the press.
        new HideWallpaperTask(Integer.valueOf(LDUserInfo.getInstance().getUserId()).intValue(), (int) this.outer.activity._detailBean._wallpaperId).setListener(new ActWallpaperDetailNew$22$1$1(this)).execute();
    }

    @Override
    public void onCancelBtnPressed() {
    }
}
