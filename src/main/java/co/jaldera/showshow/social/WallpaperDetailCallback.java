/*
 * Passes the detail reply to the listener and ends the task. Whatever
 * WallpaperNewDetailBean.getBeans returns is delivered as completed, with no response code check;
 * only a network failure reports a failure.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;

final class WallpaperDetailCallback extends HttpCallback {
	final WallpaperDetailFetcher fetcher;

	WallpaperDetailCallback(WallpaperDetailFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onCallback(String responseString) {
		WallpaperNewDetailBean bean = WallpaperNewDetailBean.getBeans(responseString);
		fetcher.delegate.onCompletedFetchDetailData(bean);
		fetcher.dispatchOnExecuteCompleteEvent(); // 在任务执行完毕也即将结束时回调
	}
	
	@Override
	public void onFail() {
		fetcher.delegate.onFailFetchDetailData();
		fetcher.dispatchOnExecuteCompleteEvent(); // 在任务执行完毕也即将结束时回调
	}
}
