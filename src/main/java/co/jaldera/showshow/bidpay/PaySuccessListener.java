/*
 * Handles the bid-success message's buttons. Both buttons close the bid dialog, and cancel,
 * labelled as going to the next list, also opens ActNextBidList.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.ui.bid.ActNextBidList;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PaySuccessListener implements ConfirmDialogListener {
	final PaySuccessTask task;
	PaySuccessListener(PaySuccessTask task) {
		this.task = task;
	}
	@Override
	public final void onCancelBtnPressed() {
		task.dialog.dismiss();
		// Opens the other list type: a dialog of type 2 opens type 1, and any other type opens
		// type 2.
		int newType = task.dialog.bidType == 2 ? 1 : 2;
		ActNextBidList.show(task.dialog.activity, false, newType);
	}

	@Override
	public final void onConfirmBtnPressed() {
		task.dialog.dismiss();
	}

}
