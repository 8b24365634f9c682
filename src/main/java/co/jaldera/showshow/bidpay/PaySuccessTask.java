/*
 * Runs after a successful bid. It closes the bid dialog, reports the server's coin figure and the
 * bid amount to the listener, and then shows a success message whose buttons PaySuccessListener
 * handles.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.dialog2.MessageDialog;

final class PaySuccessTask implements Runnable {
	final BidCoinDialog dialog;
	private final long coins;
	private final long price;
	PaySuccessTask(BidCoinDialog dialog, long coins, long price) {
		this.dialog = dialog;
		this.coins = coins;
		this.price = price;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		dialog.listener.onPaySuccess(coins, price);
		
		MessageDialog msgDialog = new MessageDialog(dialog.activity);
		msgDialog.setDialogContent("出价成功");
		msgDialog.setConfirmBtnName("确认");
		msgDialog.setCancelBtnName("转到下一期榜单");
		msgDialog.visableCancelBtn();
		msgDialog.setOnDialogEventListener(new PaySuccessListener(this));
		msgDialog.show();
	}

}
