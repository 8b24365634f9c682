/*
 * No-op LoginStateListener behind EMPTY2; both callbacks do nothing.
 */
package co.jaldera.showshow.comment2;

final class EmptyLoginStateListener implements LoginStateListener {
	@Override
	public final void onNoLogin() {
	}

	@Override
	public final void onNoNet() {
	}
}
