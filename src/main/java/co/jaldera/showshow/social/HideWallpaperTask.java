/*
 * Hides one wallpaper for one user. runCore sends the start notice to the listener, then builds
 * the request with a HideWallpaperCallback, which reports the result and completes the task.
 * setListener, and setDelegate through it, replace a null listener with EMPTY so calls need no
 * null checks.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.WallpaperHideRequest;

public final class HideWallpaperTask extends BaseAction {

	private final int wallpaperId;
	private final int userId;
	HideWallpaperListener listener = HideWallpaperListener.EMPTY;

	public HideWallpaperTask(int wallpaperId, int userId) {
		this.userId = userId;
		this.wallpaperId = wallpaperId;
	}

	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return setListener((HideWallpaperListener) delegate);
	}

	public final Action setListener(HideWallpaperListener listener) {
		if (listener == null) {
			this.listener = HideWallpaperListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected final void runCore() {
		listener.onStartHideWallpaper();
		// The handle from build is kept in the inherited mRequestHandle.
		mRequestHandle = new WallpaperHideRequest(wallpaperId, userId).build(new HideWallpaperCallback(this));
	}

}
