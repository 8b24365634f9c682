/*
 * The kinds of items the density utilities distinguish between.
 */
package co.jaldera.showshow.util.density;

public enum ItemType {
	ANIMATION, FONT, UNLOCKER, WALLPAPERlOCAL, MYWALLPAPER, SOFT, GAME, POST, WALLPAPERDETAIL, MATERAIL
}
