/*
 * Shows the result of a successful exchange. While the activity is alive, it resets the exchange
 * dialog and builds a message from the returned goods type and amount. It then broadcasts the
 * login-success action and shows a left-aligned MessageDialog whose confirm button leads to the
 * pack screen through PackRedirectListener.
 */
package co.jaldera.showshow.purchase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.span.ClickLinkSpan;
import co.jaldera.showshow.util.icon.ItemIcons;

final class PurchaseResultTask implements Runnable {
	/**
	 * Goods type from the response; it both selects the wording and looks up the item name.
	 */
	private final int code;
	private final int amount;
	final ExchangeDialog dialog;

	PurchaseResultTask(ExchangeDialog exchangeDialog, int code, int amount) {
		this.dialog = exchangeDialog;
		this.code = code;
		this.amount = amount;
	}

	@Override
	public final void run() {
		if (!this.dialog.activity.isFinishing()) {
			this.dialog.dismiss();
			this.dialog.confirmButton.setText("");
			this.dialog.busy = true;
			MessageDialog dialog = new MessageDialog(this.dialog.activity);
			dialog.setDialogGravity(Gravity.LEFT);
			int token = this.code;
			String message;
			// Type 4 gets owner-specific wording: prompt1 when ownerId equals the user id, and
			// prompt2 with the nickname otherwise; any other type uses prompt3. For example, code
			// 4 for one's own pack formats prompt1 with the item name and amount.
			if (token == 4) {
				if (TextUtils.equals(this.dialog.userInfo.getUserId(), this.dialog.ownerId))
					message = this.dialog.activity.getString(R.string.order_exchange_success_prompt1,
	                        ItemIcons.getItemName(code), amount);
				else
					message = this.dialog.activity.getString(R.string.order_exchange_success_prompt2,
	                        this.dialog.nickname,
	                        ItemIcons.getItemName(code), amount);
			} else
				message = this.dialog.activity.getString(R.string.order_exchange_success_prompt3,
	                ItemIcons.getItemName(code), amount);
			Intent intent = new Intent();
			// Sent on every run where the activity is alive, whichever wording was chosen.
			intent.setAction("co.jaldera.showshow.userLoginSuccess");
			this.dialog.activity.sendBroadcast(intent);
			// ClickLinkSpan highlights the bracketed parts of the message before it is shown.
			ClickLinkSpan span = new ClickLinkSpan(this.dialog.activity);
			dialog.setDialogContent(span.highlightBrackets(message.toString(),
					true));
			dialog.setOnDialogEventListener(new PackRedirectListener(
					this.dialog));
			dialog.show();
		}
	}
}
