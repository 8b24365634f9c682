/*
 * Callback that SearchBarView invokes when the back key reaches it.
 */
package co.jaldera.showshow.floatwindow.callback;

public interface OnBackListener {
	void onBack();
}
