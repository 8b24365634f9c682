/*
 * Listener for purchase dialogs: a successful buy with coin and type, recharge prompts and errors;
 * EMPTY is a no-op.
 */
package co.jaldera.showshow.callback.dialog;

public interface DialogCallback {
	void onSuccessBuy(int coin, int type);
	void onShowRechargeXiuCoinDialog();
	void onShowRechargeCoinDialog(String message);

	void onShowErrorDialog(String message);

	DialogCallback EMPTY = new EmptyDialogCallback();
}
