/*
 * Loads pages of a DIY resource list for the given directories and reports them to a ListDelegate.
 * Online, each page is requested through MyDiyListRequest, and ListRequestCallback caches the
 * response and then parses it. Offline, the cached response for the same URL is parsed directly.
 * handleResponse serves both paths and advances page. The loading flag allows only one request at
 * a time.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.MyDiyListRequest;
import co.jaldera.showshow.model.resource2.ResourceInfo;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;

import java.util.List;

public final class PagedListLoader extends RequestAction {
	final CacheCheck filter = new PassThroughFilter(this);

	private final Context context;
	private ListDelegate delegate = ListDelegate.EMPTY;

	public int page = 1;
	public int totalPages = -1;

	boolean loading = false;
	final CacheReader urlCache;

	public PagedListLoader(Context context) {
		this.context = context;
		urlCache = CacheManager.getCache(context);
	}

	public Action useDelegate(ListDelegate callback) {
		if (callback == null) {
			this.delegate = ListDelegate.EMPTY;
		} else {
			this.delegate = callback;
		}
		return this;
	}

	public void refresh(String directories) {
		// refresh cancels the earlier request and forces loading to false, so a pending request
		// cannot block the new page 1.
		cancelHistoryRequest();
		delegate.onStartObtainData();

		page = 1;
		totalPages = -1;
		loading = false;
		requestPage(directories);
	}

	public void requestPage(String directories) {
		// Overlapping calls are ignored. loading is cleared by ListRequestCallback, or
		// below when offline.
		if (loading) return;
		loading = true;

		if (page != 1) {
			delegate.onObtainMoreDatas();
		}

		ApiRequest request = new MyDiyListRequest(page, directories);

		if (DeviceInfo.getInstance().isNetworkConnected()) {
			mRequestHandle = request.build(new ListRequestCallback(this, request));
		} else {
			// The cache key is the request URL, so only pages fetched online earlier can be
			// replayed offline.
			if (urlCache.contains(request.getRequestUrl(), filter)) {
				String resp = urlCache.read(request.getRequestUrl(), filter);
				handleResponse(resp);
			} else {
				if (page != 1) {
					delegate.onNoMoreData();
				} else {
					delegate.onNoData();
				}
			}

			// Offline work finishes synchronously, so loading is cleared here instead of in a
			// callback.
			loading = false;
		}
	}

	final void handleResponse(String resp) {
		// A null or empty response reports onNoData, even on later pages, and leaves page
		// unchanged.
		if (resp == null || resp.length() == 0) {
			delegate.onNoData();
			return;
		}

		// totalPages is taken from the response before the list is checked, so empty pages also
		// update it.
		this.totalPages = ResourceInfo.parsePageCount(resp);

		List list = ResourceInfo.parseList(resp);
		if (list.size() > 0) {
			boolean isFirstPage = page == 1;
			delegate.onObtainDatas(list, isFirstPage, totalPages);

			// With totalPages 2, delivering page 2 moves page to 3, which exceeds 2, so
			// onNoMoreData follows at once.
			page += 1;
			if (page > totalPages) {
				delegate.onNoMoreData();
			}
		} else {
			if (page > 1) {
				delegate.onNoMoreData();
			} else {
				delegate.onNoData();
			}
		}
	}

	@Override
	public Action setDelegate(Releasable callback) {
		return this.useDelegate((ListDelegate) callback);
	}
}
