/*
 * Delete listener that ignores every event, and it backs WallpaperDeleteListener.EMPTY_LISTENER.
 */
package co.jaldera.showshow.wallpaper.cache;

final class NoOpDeleteListener implements WallpaperDeleteListener {

	@Override
	public void onNoNet() {
	}

	@Override
	public void onDeleteError() {
	}

	@Override
	public void onDeleteWallpaper(int i) {
	}
}
