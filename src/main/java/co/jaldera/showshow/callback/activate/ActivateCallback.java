/*
 * Start and end notifications around an activation; EMPTY is a no-op default.
 */
package co.jaldera.showshow.callback.activate;

public interface ActivateCallback {
	void startActivate();
	void endActivate();

	ActivateCallback EMPTY = new EmptyActivateCallback();
}
