/*
 * Shows a message as a dialog or a toast; NO_OP_UI shows nothing.
 */
package co.jaldera.showshow.callback;

public interface UIMessenger {
	
	UIMessenger NO_OP_UI = new NoOpUIMessenger();
	
	void showUIDialogMsg(String msg);
	void showUIToastMsg(String msg);
}
