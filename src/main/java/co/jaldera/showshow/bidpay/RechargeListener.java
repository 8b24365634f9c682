/*
 * Button handler for the insufficient-coins message. The cancel button, labelled as recharge,
 * opens ActPayMain, and confirm does nothing here.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class RechargeListener implements ConfirmDialogListener {
	final InsufficientCoinTask task;
	RechargeListener(InsufficientCoinTask task) {
		this.task = task;
	}
	@Override
	public final void onCancelBtnPressed() {
		ActPayMain.start(task.dialog.activity);
	}

	@Override
	public final void onConfirmBtnPressed() {
		
	}

}
