/*
 * Callbacks that an add-to-blacklist task reports through, plus the login-state callbacks from
 * LoginStateListener; EMPTY4 is a no-op default.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.comment2.LoginStateListener;

public interface AddBlackListListener extends TaskMarker, LoginStateListener {
	void onStartAddBlackList();
	void onCompleteAddBlackList(int code);
	void onFailAddBlackList(String message);
	
	static final AddBlackListListener EMPTY4 = new EmptyAddBlackListListener();
}
