/*
 * No-op NetStateListener behind EMPTY; onNoNet does nothing.
 */
package co.jaldera.showshow.comment2;

final class EmptyNetStateListener implements NetStateListener {
	@Override
	public final void onNoNet() {
	}
}
