/*
 * Adds a user-not-logged-in callback to the network-unavailable one, with a no-op default.
 */
package co.jaldera.showshow.comment2;

public interface LoginStateListener extends NetStateListener {
	/**
	 * 当前用户未登录
	 */
	public void onNoLogin();

	public static final LoginStateListener EMPTY2 = new EmptyLoginStateListener();
}
