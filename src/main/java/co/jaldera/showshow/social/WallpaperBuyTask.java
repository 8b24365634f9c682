/*
 * Buys a wallpaper by id with a token, sending a WallpaperBuyRequest whose reply
 * WallpaperBuyCallback reports through the listener set here.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.WallpaperBuyRequest;

public final class WallpaperBuyTask extends BaseAction {
	/**
	 * setListener replaces null with EMPTY, so the callback can call onResult without checks.
	 */
	WallpaperBuyListener listener = WallpaperBuyListener.EMPTY;
	private final long wallpaperId;
	private final String token;

	public WallpaperBuyTask(long wallpaperId, String token) {
		this.wallpaperId = wallpaperId;
		this.token = token;
	}

	public Action setListener(WallpaperBuyListener listener) {
		if (listener == null) {
			this.listener = WallpaperBuyListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// No start event is sent; the listener hears only the single onResult call.
		mRequestHandle = new WallpaperBuyRequest(wallpaperId, token).build(new WallpaperBuyCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker marker) {
		return setListener((WallpaperBuyListener)marker);
	}

}
