/*
 * Single callback for an unavailable network, plus a shared no-op instance.
 */
package co.jaldera.showshow.comment2;

public interface NetStateListener {
	/**
	 * 当前网络不可用
	 */
	public void onNoNet();

	public static final NetStateListener EMPTY = new EmptyNetStateListener();
}
