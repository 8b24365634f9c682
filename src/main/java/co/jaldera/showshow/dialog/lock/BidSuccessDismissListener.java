/*
 * After the success dialog closes, opens the lock detail screen for this lock and tells the
 * data-changed listener to refresh its adapter.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.content.DialogInterface;

import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;

final class BidSuccessDismissListener implements DialogInterface.OnDismissListener {
    final BidSuccessRunnable parent;

    BidSuccessDismissListener(BidSuccessRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ActLockDetailNew.show((Activity)parent.dialog.activityRef.get(),
                                      parent.dialog.lockDetail._lockId,
                                      "unlocker_type", true);

        // Requires BidDialog.setOnDataChangedListener to have been called; the field is used
        // without a null check.
        parent.dialog.listener.notifyDataSetChangedAdapter();
    }
}
