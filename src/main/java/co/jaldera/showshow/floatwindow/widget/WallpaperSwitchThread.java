/*
 * Thread that hands the recent-wallpaper list to RandomSwitchWallpaper so the switch runs off the
 * UI thread.
 */
package co.jaldera.showshow.floatwindow.widget;

import co.jaldera.showshow.util.wallpaper.RandomSwitchWallpaper;

import java.util.List;

final class WallpaperSwitchThread extends Thread {

	private final List wallpapers;

	/**
	 * Listener that started the switch, kept here but not read by run.
	 */
	final IconTouchListener owner;

	WallpaperSwitchThread(IconTouchListener owner, List wallpapers) {
		this.owner = owner;
		this.wallpapers = wallpapers;
	}

	@Override
	public final void run() {
		// Runs once per thread; the caller starts one only when the list holds more than one
		// entry.
		RandomSwitchWallpaper.switchWallpaper(wallpapers);
	}
}
