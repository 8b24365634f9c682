/*
 * Callbacks of a like request, plus the login-state events from LoginStateListener; EMPTY3 is the
 * no-op default.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.comment2.LoginStateListener;

public interface ZanListener extends TaskMarker, LoginStateListener {
	
	void onStartZan();
	
	void onCompleteZan(int code);
	
	void onFailZan(String message);
	
	static final ZanListener EMPTY3 = new EmptyZanListener();
}
