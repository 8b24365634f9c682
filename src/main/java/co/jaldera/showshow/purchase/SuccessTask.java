/*
 * Runs on purchase success: it reports the goods id and amount to the callback before dismiss
 * replaces it, then sets clickable back to true and clears the confirm text.
 */
package co.jaldera.showshow.purchase;

final class SuccessTask implements Runnable {
	private final int goodsId;
	private final int amount;
	final GoodsPurchaseDialog dialog;

	SuccessTask(GoodsPurchaseDialog dialog, int goodsId, int amount) {
		this.dialog = dialog;
		this.goodsId = goodsId;
		this.amount = amount;
	}

	@Override
	public final void run() {
		this.dialog.callback.onSuccessBuy(this.goodsId, this.amount);
		this.dialog.clickable = true;
		this.dialog.confirmButton.setText("");
		this.dialog.dismiss();
	}
}
