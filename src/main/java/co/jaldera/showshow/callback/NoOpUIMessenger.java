/*
 * Package-private UIMessenger behind NO_OP_UI; both message calls ignore their text.
 */
package co.jaldera.showshow.callback;

final class NoOpUIMessenger implements UIMessenger {
	
	@Override
	public final void showUIDialogMsg(String msg) {}
	@Override
	public final void showUIToastMsg(String msg) {}
}
