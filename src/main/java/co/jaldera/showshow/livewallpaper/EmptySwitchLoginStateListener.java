/*
 * No-op SwitchLoginStateListener behind EMPTY5; both callbacks do nothing.
 */
package co.jaldera.showshow.livewallpaper;

final class EmptySwitchLoginStateListener implements SwitchLoginStateListener {
	@Override
	public final void onNoLogin() {
	}

	@Override
	public final void onNoNet() {
	}
}
