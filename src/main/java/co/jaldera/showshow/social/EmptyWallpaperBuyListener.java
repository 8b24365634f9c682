/*
 * Ignores the wallpaper purchase result; it serves as WallpaperBuyListener.EMPTY.
 */
package co.jaldera.showshow.social;

final class EmptyWallpaperBuyListener implements WallpaperBuyListener {

	@Override
	public void onResult(int status, String message) {
	}

}
