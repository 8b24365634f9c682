/*
 * Requests share data for one DIY wallpaper by its resource id. ShareDiyWallpaperCallback reads
 * the reply and builds the title, share link, local image path and description.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.resource2.ResourceInfo;
import co.jaldera.showshow.category2.ShareRequestBuilder;

/**
 * 获取分享内容
 * 
 */
public final class ShareDiyWallpaperFetcher extends BaseAction {

	ShareDiyWallpaperListener listener = ShareDiyWallpaperListener.EMPTY;
	final ResourceInfo diyWallpaper;

	public ShareDiyWallpaperFetcher(ResourceInfo diyWallpaper) {
		this.diyWallpaper = diyWallpaper;
	}

	@Override
	protected void runCore() {
		final ShareDiyWallpaperCallback callback = new ShareDiyWallpaperCallback(this);
		ShareRequestBuilder connector = new ShareRequestBuilder(diyWallpaper.resourceId,
				ShareRequestBuilder.SHARE_TYPE_DIY);
		connector.build(callback);
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((ShareDiyWallpaperListener) delegate);
	}

	public Action setListener(ShareDiyWallpaperListener listener) {
		if (listener == null) {
			this.listener = ShareDiyWallpaperListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

}
