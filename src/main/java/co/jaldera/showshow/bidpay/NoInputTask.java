/*
 * Posted for a rejected bid amount. It closes the bid dialog and asks the user to enter a valid
 * number of silver coins.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.dialog2.MessageDialog;

final class NoInputTask implements Runnable {
	final BidCoinDialog dialog;
	NoInputTask(BidCoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		
		MessageDialog msgDialog = new MessageDialog(dialog.activity);
		msgDialog.setDialogContent("对不起，请输入正确的银币数字。");
		msgDialog.setConfirmBtnName("确认");
		msgDialog.show();
	}

}
