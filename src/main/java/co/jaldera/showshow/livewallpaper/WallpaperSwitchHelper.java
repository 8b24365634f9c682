/*
 * Declares an empty final class with no fields or methods.
 */
package co.jaldera.showshow.livewallpaper;

public final class WallpaperSwitchHelper {

}
