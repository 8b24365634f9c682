/*
 * No-op LiveWallpaperSwitchListener behind EMPTY13, which LiveWallpaperSwitcher falls back to on
 * null.
 */
package co.jaldera.showshow.livewallpaper;

final class EmptyLiveWallpaperSwitchListener implements LiveWallpaperSwitchListener {
	@Override
	public final void onStartSwitchWallPaper() {
	}

	@Override
	public final void onSwitchWallPaperComplete(int errorCode) {
	}
}
