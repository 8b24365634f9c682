/*
 * Listener for the dialog built by the enclosing runnable. Confirming finishes the detail
 * activity; cancelling does nothing and leaves the screen open.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.view.ConfirmDialogListener;

class ActWallpaperDetailNew$21$1$1$3$1
implements ConfirmDialogListener {
    final ActWallpaperDetailNew$21$1$1$3 parent;

    ActWallpaperDetailNew$21$1$1$3$1(ActWallpaperDetailNew$21$1$1$3 outer) {
        parent = outer;
    }

    @Override
    public void onCancelBtnPressed() {
    }

    @Override
    public void onConfirmBtnPressed() {
        this.parent.parent.parent.parent.activity.finish();
    }
}
