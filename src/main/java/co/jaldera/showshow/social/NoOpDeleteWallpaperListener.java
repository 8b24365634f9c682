/*
 * Ignores every wallpaper delete notification; it is the instance behind
 * DeleteWallpaperListener.NO_OP.
 */
package co.jaldera.showshow.social;

final class NoOpDeleteWallpaperListener implements DeleteWallpaperListener {

	@Override
	public void onCompletedDeleteWallpaper(int id, int opState) {}

	@Override
	public void onStartDeleteWallpaper() {}

	@Override
	public void onFailDeleteWallpaper(String errMsg) {}
	
}
