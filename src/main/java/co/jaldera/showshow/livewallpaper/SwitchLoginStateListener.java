/*
 * Extends the network-unavailable callback with a not-logged-in one; EMPTY5 is its no-op default.
 */
package co.jaldera.showshow.livewallpaper;

import co.jaldera.showshow.comment2.NetStateListener;

public interface SwitchLoginStateListener extends NetStateListener {
	/**
	 * 当前用户未登录
	 */
	public void onNoLogin();

	public static final SwitchLoginStateListener EMPTY5 = new EmptySwitchLoginStateListener();
}
