/*
 * Builds and shows a MessageDialog that asks the user to top up. It uses either a caller-supplied
 * message with a separate recharge button, or a fixed default message with speed-pay and recharge
 * on the confirm button.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.text.TextUtils;

import co.jaldera.showshow.dialog2.MessageDialog;

public final class ChargeDialogHelper {
	
	/**
	 * Show a notification dialog asking for charging.
	 * @param activity the client
	 * @param message the message to show; if empty, the default message is used.
	 */
	public static void showChargeDialog(Activity activity, final String message) {
		MessageDialog dialog = new MessageDialog(activity);
		// A null or empty message selects the default branch. The two branches attach different
		// listener classes. In the custom branch recharge sits on the cancel button; in the
		// default branch it is the confirm button.
		if (!TextUtils.isEmpty(message)) {
			dialog.setDialogContent(message);
			dialog.setConfirmBtnName("确定");
			dialog.visableCancelBtn();
			dialog.setCancelBtnName("充值");
			dialog.setOnDialogEventListener(new PayDialogListener(dialog, activity));		
		} else {
			dialog.setDialogContent("对不起 , 您的秀票不足 。 ");
			dialog.visableCancelBtn();
			dialog.showSpeedPay();
			dialog.setConfirmBtnName("充值");	
			dialog.setOnDialogEventListener(new PayDialogOwnerListener(activity, dialog));
		}
		dialog.show();
	}
}
