/*
 * Receives one login outcome; EMPTY is the no-op used in place of null.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface LoginListener extends TaskMarker {

	LoginListener EMPTY = new NoOpLoginListener();

	void onLoginResult(boolean success, String message);

}
