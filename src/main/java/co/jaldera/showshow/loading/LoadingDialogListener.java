/*
 * Empty button handler for LoadingDialog, so pressing confirm or cancel runs no action of its own.
 */
package co.jaldera.showshow.loading;

import co.jaldera.showshow.view.ConfirmDialogListener;

final class LoadingDialogListener implements ConfirmDialogListener {
	final LoadingDialog owner;
	LoadingDialogListener(LoadingDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void onCancelBtnPressed() {
	}

	@Override
	public final void onConfirmBtnPressed() {
	}

}
