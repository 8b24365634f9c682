/*
 * Posted when the bid request fails or the reply is unusable. It closes the bid dialog and shows a
 * network-error message with one confirm button.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.dialog2.MessageDialog;

final class NetworkErrorTask implements Runnable {
	final BidCoinDialog dialog;
	NetworkErrorTask(BidCoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		
		MessageDialog msgDialog = new MessageDialog(dialog.activity);
		msgDialog.setDialogContent("网络异常。");
		msgDialog.setConfirmBtnName("确认");
		msgDialog.show();
	}

}
