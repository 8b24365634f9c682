/*
 * Runs deleting one wallpaper as a task action. runCore tells the listener the deletion has
 * started, then builds a WallpaperDeleteRequest. DeleteWallpaperTaskCallback reports its result
 * back through listener, which setListener keeps non-null.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.WallpaperDeleteRequest;

/**
 * 删除图片行为类
 */
public final class DeleteWallpaperTask extends BaseAction {
	private final int wallpaperId;
	DeleteWallpaperListener listener = DeleteWallpaperListener.NO_OP;
	public DeleteWallpaperTask(int wallpaperId) {
		this.wallpaperId = wallpaperId;
	}
	public Action setListener(DeleteWallpaperListener listener) {
		if(listener==null)
			this.listener=DeleteWallpaperListener.NO_OP;
		else
		this.listener=listener;
		return this;
	}
	@Override
	protected void runCore() {
		listener.onStartDeleteWallpaper();
		mRequestHandle = new WallpaperDeleteRequest(wallpaperId).build(new DeleteWallpaperTaskCallback(this));
	}
	@Override
	public Action setDelegate(TaskMarker delegate) {
		// A delegate of another type throws ClassCastException. null becomes NO_OP through
		// setListener.
		return setListener((DeleteWallpaperListener) delegate);
	}
}
