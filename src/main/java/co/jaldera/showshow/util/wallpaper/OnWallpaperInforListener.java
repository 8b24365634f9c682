/*
 * Single callback signalling that wallpaper information has finished loading.
 */
package co.jaldera.showshow.util.wallpaper;

public interface OnWallpaperInforListener {

	public void onLoadingComplete();
}
