/*
 * Callback for reporting that an operation could not reach the network.
 */
package co.jaldera.showshow.wallpaper.cache;

public interface NetErrorListener {

	void onNoNet();
}
