/*
 * Do-nothing HideWallpaperListener behind HideWallpaperListener.EMPTY; each callback has an empty
 * body.
 */
package co.jaldera.showshow.social;

final class NoOpHideWallpaperListener implements HideWallpaperListener {

	@Override
	public final void onStartHideWallpaper() {
	}

	@Override
	public final void onCompletedHideWallpaper(int newCoin, int newCharm) {
	}

	@Override
	public final void onFailHideWallpaper(String message) {
	}

}
