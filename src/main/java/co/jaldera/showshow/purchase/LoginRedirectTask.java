/*
 * UI-thread task for response code -98: unless the activity is finishing, it opens the login
 * platform selection screen and dismisses the exchange dialog.
 */
package co.jaldera.showshow.purchase;

import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;

final class LoginRedirectTask implements Runnable {
	final ExchangeDialog dialog;

	LoginRedirectTask(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (!this.dialog.activity.isFinishing()) {
			ActLoginPlatformSelection.show(this.dialog.activity, false);
			this.dialog.dismiss();
		}
	}
}
