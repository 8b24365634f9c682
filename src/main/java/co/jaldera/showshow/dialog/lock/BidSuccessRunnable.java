/*
 * Applies a successful bid on the dialog's thread: closes the bid dialog, saves the returned coin
 * and xiuCoin into the current user's stored info, and may show a follow-up dialog and broadcast a
 * refresh. A zero value means the reply carried nothing for that field, so it is neither stored
 * nor counted.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.content.Intent;

import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

final class BidSuccessRunnable implements Runnable {
    final BidDialog dialog;
    private final int coin;
    private final int xiuCoin;

    BidSuccessRunnable(BidDialog dialog, int coin, int xiuCoin) {
        this.dialog = dialog;
        this.coin = coin;
        this.xiuCoin = xiuCoin;
    }

    @Override
    public final void run() {
        // Skips everything, including resetGrabButton, when the activity is already finishing.
        if (!((Activity)dialog.activityRef.get()).isFinishing()) {
            dialog.dismiss();

            boolean show = false;
            UserInfoBuilder builder = LDUserInfo.edit();
            if (coin != 0) {
                builder.vipLevel = coin;
            }
            if (xiuCoin != 0) {
                builder.loginDays = xiuCoin;
            }
            // Saved even when both values are 0, in which case no field was changed.
            builder.save();
            if (xiuCoin != 0) {
                show = true;
            }

            if (show) {
                // Shown only for a nonzero xiuCoin; its dismissal opens the lock detail through
                // BidSuccessDismissListener.
                LockDetailDialog lockDetailDialog = new LockDetailDialog((Activity)dialog.activityRef.get(),
                                                                               dialog.lockDetail, xiuCoin);
                lockDetailDialog.setOnDismissListener(new BidSuccessDismissListener(this));
                lockDetailDialog.show();
            }

            boolean success = false;
            if (coin != 0 || xiuCoin != 0) {
                success = true;
            }

            if (success) {
                Intent intent = new Intent();
                intent.setAction("co.jaldera.showshow.userLoginSuccess");
                ((Activity)dialog.activityRef.get()).sendBroadcast(intent);
            }

            dialog.resetGrabButton();
        }
    }
}
