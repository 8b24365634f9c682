/*
 * Fetches wallpaper detail for a wallpaper id and a site id through UnlockerDetailRequest.
 * WallpaperDetailByIdCallback parses the reply into a ShowDetail.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.UnlockerDetailRequest;

/**
 * 通过壁纸Id和siteId获取壁纸详细信息
 * 
 */
public final class WallpaperDetailByIdFetcher extends BaseAction {

	WallpaperDetailByIdListener listener = WallpaperDetailByIdListener.EMPTY10;

	private final int wallpaperId;
	private String wallpaperKey;

	/**
	 * The site id is kept in wallpaperKey and sent as the request's second argument.
	 */
	private WallpaperDetailByIdFetcher(int wallpaperId, String siteId) {
		super();
		this.wallpaperId = wallpaperId;
		this.wallpaperKey = siteId;
	}

	public static WallpaperDetailByIdFetcher create(int wallpaperId, String siteId) {
		return new WallpaperDetailByIdFetcher(wallpaperId, siteId);

	}

	@Override
	protected void runCore() {
		// The start callback runs before the request is built. The request handle is kept in the
		// inherited mRequestHandle field.
		listener.onStartFetchDetailData();
		UnlockerDetailRequest connector = new UnlockerDetailRequest(wallpaperId, wallpaperKey);
		mRequestHandle = connector.build(new WallpaperDetailByIdCallback(this));
	}

	public Action setListener(WallpaperDetailByIdListener listener) {
		if (listener == null) {
			this.listener = WallpaperDetailByIdListener.EMPTY10;
			return this;
		}
		this.listener = listener;
		return this;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((WallpaperDetailByIdListener) delegate);
	}

}
