/*
 * Runs RandomSwitchWallpaper.switchWallpaper on its own thread with the recent download task list
 * from NWBroadCastReceiver, which starts it only when that list holds at least two entries.
 */
package co.jaldera.showshow.wallpapernotification;

import co.jaldera.showshow.util.wallpaper.RandomSwitchWallpaper;

import java.util.List;

final class SwitchWallpaperThread extends Thread {

	private final NWBroadCastReceiver receiver;
	private final List wallpapers;

	SwitchWallpaperThread(NWBroadCastReceiver nwBroadCastReceiver,List downloadTasks) {
		receiver = nwBroadCastReceiver;
		wallpapers = downloadTasks;
	}

	@Override
	public final void run() {
		RandomSwitchWallpaper.switchWallpaper(wallpapers);
	}
}
