/*
 * Both callbacks do nothing; used as ConfirmDialogListener.NO_OP_LISTENER.
 */
package co.jaldera.showshow.view;

final class NoOpConfirmListener implements ConfirmDialogListener {

	@Override
	public void onCancelBtnPressed() {

	}

	@Override
	public void onConfirmBtnPressed() {

	}
}
