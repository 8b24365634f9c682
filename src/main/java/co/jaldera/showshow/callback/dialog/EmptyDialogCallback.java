/*
 * No-op DialogCallback shared as DialogCallback.EMPTY, so holders can call any method without null
 * checks; every method ignores its arguments.
 */
package co.jaldera.showshow.callback.dialog;

final class EmptyDialogCallback implements DialogCallback {
	@Override
	public final void onSuccessBuy(int coin, int type) {}

	@Override
	public final void onShowRechargeXiuCoinDialog() {}

	@Override
	public final void onShowRechargeCoinDialog(String message) {}

	@Override
	public final void onShowErrorDialog(String message) {}
}
