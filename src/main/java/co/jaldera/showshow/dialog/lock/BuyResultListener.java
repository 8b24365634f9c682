/*
 * Reacts to the confirm button of the purchase-result message: reports success to the transaction
 * listener when one exists, and otherwise opens the wallpaper detail for the bought paper and
 * finishes the current activity. Cancel does nothing.
 */
package co.jaldera.showshow.dialog.lock;

import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class BuyResultListener implements ConfirmDialogListener {
    final BuyUnlockerDialog dialog;

    BuyResultListener(BuyUnlockerDialog buyUnlockerDialog) {
        dialog = buyUnlockerDialog;
    }

    @Override
    public final void onConfirmBtnPressed() {
        if (dialog.listener != null) {
            dialog.listener.onSuccess(dialog.paperId);
        } else {
            ActWallpaperDetailNew.show(dialog.activity, dialog.paperId);
            dialog.activity.finish();
        }
    }

    @Override
    public final void onCancelBtnPressed() {}
}
