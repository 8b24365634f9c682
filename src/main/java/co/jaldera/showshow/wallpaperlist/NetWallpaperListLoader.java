/*
 * Loads one category's wallpaper list page by page, serving each page from a five-minute cache or
 * the network and reporting to a WallpaperListListener. loadNextPage requests the page at
 * pageIndex, and both callbacks feed the body into handleResponse. handleResponse advances
 * pageIndex and clears loading, and refresh restarts from page one.
 */
package co.jaldera.showshow.wallpaperlist;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.category2.WallpaperListRequest2;
import co.jaldera.showshow.global.cache.CacheDuration;
import co.jaldera.showshow.global.cache.CacheManager;
import co.jaldera.showshow.global.cache.CacheStore;
import co.jaldera.showshow.model.reward.ItemDetail;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;

/**
 * 关于壁纸列表自动拉取(翻页)的封装
 * 
 */
public final class NetWallpaperListLoader extends RequestAction {
	public int pageIndex = 1;
	/**
	 * Stays -1 until the first response is parsed; refresh sets it back to -1.
	 */
	public int pageCount = -1;
	/**
	 * Set by loadNextPage and cleared by handleResponse or by a failed request; while it is true,
	 * calls to loadNextPage are ignored.
	 */
	boolean loading = false;

	WallpaperListListener listener = WallpaperListListener.EMPTY15;
	CacheStore cache;

	final SortType category;

	public NetWallpaperListLoader(SortType category) {
		this.category = category;
		this.cache = CacheManager.getInstance();
	}

	final void handleResponse(SortType category, String response) {
        // isRefresh代表列表清除后从头开始填列表
        boolean isRefresh = false;
        pageCount = ItemDetail.parsePageCount(response);
        List proList = ItemDetail.parseList(response);
        if (proList.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When present, the response's "id" is published to FragWallPaperNet.LastId. A
                // parse error is printed and the page is still delivered.
                if (jsonObject.has("id"))
                    FragWallPaperNet.LastId = jsonObject.getInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: with pageCount 3, the first page has pageIndex 1, so the listener is told
            // to clear and pageIndex becomes 2. After the third page pageIndex becomes 4, which
            // exceeds 3 and triggers onNoMoreWallpaperListDatas.
            isRefresh = pageIndex == 1;

            // Bid and NextBid lists also carry an overtime value, so they use the four-argument
            // overload.
            if (category == SortType.Bid || category == SortType.NextBid) {
                long overtime = ItemDetail.parseOvertime(response);
                listener.onFinishFetchWallpaperListDatas(category, proList, isRefresh, overtime);
            } else {
                listener.onFinishFetchWallpaperListDatas(category, proList, isRefresh);
            }
            pageIndex++;
            if (pageIndex > pageCount) {
                listener.onNoMoreWallpaperListDatas();
            }
        } else {
            // An empty page after the first means the end of the list. An empty first page is an
            // empty list when the response is OK, and a failure otherwise.
            if (pageIndex > 1) {
                listener.onNoMoreWallpaperListDatas();
            } else if (ItemDetail.isResponseOk(response)) {
                listener.onNoWallpaperListDatas(ItemDetail.parseOvertime(response));
            } else {
                listener.onFailFetchWallpaperListDatas();
            }
        }
        loading = false;
	}

	/**
	 * 设定壁纸列表拉取数据的监听，传入null代表取消设定
	 * 
	 * @param listener
	 */
	public final Action setListener(WallpaperListListener listener) {
		if (listener == null) {
			this.listener = WallpaperListListener.EMPTY15;
		} else {
			this.listener = listener;
		}
		return this;
	}

	/**
	 * 刷新当前壁纸列表
	 */
	public final void refresh() {
	    cancelHistoryRequest();
		pageIndex = 1;
		pageCount = -1;
		listener.onStartFetchWallpaperListDatas(pageIndex);
		loading = false; // 拉取第一页无论发生了什么，都要重置标志位
		loadNextPage();
	}

	/**
	 * 加载下一页壁纸
	 */
	public final void loadNextPage() {
		if (loading) {
			return;
		}
		loading = true;
		if (pageIndex > 1) {
			listener.onMoreFetchWallpaperListDatas();
		}
		final ApiRequest request = new WallpaperListRequest2(pageIndex, category);
		String url = request.getRequestUrl();
		cache.fetch(url, CacheDuration.FiveMinutes, new NetWallpaperListCacheCallback(this, request, url));
	}


	@Override
	public final Action setDelegate(final Releasable delegate) {
		return setListener((WallpaperListListener) delegate);
	}
}
