/*
 * Runs on the bid dialog's handler when the user lacks coins. It closes the bid dialog and shows a
 * message with a confirm button and a recharge button, which RechargeListener handles.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;

final class InsufficientCoinTask implements Runnable {
	final BidCoinDialog dialog;
	InsufficientCoinTask(BidCoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void run() {
		dialog.dismiss();
		
		MessageDialog msgDialog = new MessageDialog(dialog.activity);
		msgDialog.setDialogContent("对不起 , 您的银币不足 。\n小区发帖、评论以及充值秀票都可以获得更多银币。");
		msgDialog.setConfirmBtnName("确认");
		msgDialog.setCancleBtnBackground(R.drawable.btn_message_dialog);
		msgDialog.visableCancelBtn();
		msgDialog.setCancelBtnName("充值");
		msgDialog.setOnDialogEventListener(new RechargeListener(this));
		msgDialog.show();
	}

}
