/*
 * Handles code -113 from GoodsQueryCallback: if the activity is alive, it dismisses and resets the
 * exchange dialog and shows a left-aligned failure notice.
 */
package co.jaldera.showshow.purchase;

import android.text.TextUtils;
import android.view.Gravity;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

final class NoticeTask implements Runnable {
	final ExchangeDialog dialog;

	NoticeTask(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (!this.dialog.activity.isFinishing()) {
			this.dialog.dismiss();
			this.dialog.confirmButton.setText("");
			this.dialog.busy = true;
			MessageDialog messageDialog = new MessageDialog(
					this.dialog.activity);
			messageDialog.setDialogGravity(Gravity.LEFT);
			// The plain failure string is used when the current user is the owner. Otherwise the
			// other variant is formatted with the stored nickname, which is empty unless
			// updateUserInfo ran. TextUtils.equals also treats two nulls as equal.
			if (TextUtils.equals(this.dialog.userInfo.getUserId(), this.dialog.ownerId)) {
				String ownMessage = this.dialog.activity
						.getString(R.string.order_exchange_failure);
				messageDialog.setDialogContent(ownMessage);
			} else {
				String otherMessage = this.dialog.activity.getString(
						R.string.order_exchange_failure1,
						new Object[] { this.dialog.nickname });
				messageDialog.setDialogContent(otherMessage);
			}
			messageDialog.show();
		}
	}
}
