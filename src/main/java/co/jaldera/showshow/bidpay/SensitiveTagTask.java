/*
 * Posted when the server answers code -5. It closes the bid dialog and tells the user that
 * wallpapers with sensitive tags cannot be put on the ranking.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.dialog2.MessageDialog;

final class SensitiveTagTask implements Runnable {
	final BidCoinDialog dialog;
	SensitiveTagTask(BidCoinDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void run() {
		dialog.dismiss();
		
		MessageDialog msgDialog = new MessageDialog(dialog.activity);
		msgDialog.setDialogContent("敏感标签壁纸不能打榜");
		msgDialog.setConfirmBtnName("确认");
		msgDialog.show();
	}

}
