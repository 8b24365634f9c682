/*
 * Fetches detail for one wallpaper id through WallpaperDetailRequest. WallpaperDetailCallback
 * delivers the parsed bean to the listener and ends the task.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.WallpaperDetailRequest;

/**
 * 获取壁纸详细信息
 * 
 */
public final class WallpaperDetailFetcher extends BaseAction {

	/**
	 * The listener field is named delegate. It starts as EMPTY14, and a null passed to setListener
	 * resets it to EMPTY14.
	 */
	WallpaperDetailListener delegate = WallpaperDetailListener.EMPTY14;

	private long wallpaperId;

	private WallpaperDetailFetcher(long wallpaperId) {
		super();
		this.wallpaperId = wallpaperId;
	}

	public static WallpaperDetailFetcher create(long wallpaperId) {
		return new WallpaperDetailFetcher(wallpaperId);

	}

	@Override
	protected void runCore() {
		delegate.onStartFetchDetailData();
		WallpaperDetailRequest connector = new WallpaperDetailRequest(wallpaperId);
		mRequestHandle = connector.build(new WallpaperDetailCallback(this));
	}

	public Action setListener(WallpaperDetailListener delegate) {
		if (delegate == null) {
			this.delegate = WallpaperDetailListener.EMPTY14;
			return this;
		}
		this.delegate = delegate;
		return this;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((WallpaperDetailListener) delegate);
	}

}
