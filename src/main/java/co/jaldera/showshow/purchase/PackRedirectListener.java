/*
 * Confirm handler for the exchange result message: it finishes the current activity and opens
 * ActPack, passing "other" when the dialog's owner is not the current user.
 */
package co.jaldera.showshow.purchase;

import co.jaldera.showshow.ui.ActPack;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PackRedirectListener implements ConfirmDialogListener {
	final ExchangeDialog dialog;

	PackRedirectListener(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancelBtnPressed() {
	}

	@Override
	public final void onConfirmBtnPressed() {
		// Calls equals on getUserId(), so this path needs a non-null user id, unlike NoticeTask's
		// TextUtils.equals.
		if (this.dialog.userInfo.getUserId().equals(this.dialog.ownerId)) {
			this.dialog.activity.finish();
			ActPack.show(this.dialog.activity, "");
		} else {
			this.dialog.activity.finish();
			ActPack.show(this.dialog.activity, "other");
		}
	}
}
