/*
 * Loads keyword-driven user pages for a PagedDataView. loadFirstPage resets to page 1 and
 * delegates to loadPage, which sends the request for the current pageIndex. PagedDataCallback
 * reports the result and advances pageIndex, so calling loadPage again fetches the next page.
 * isLoading makes loadPage ignore calls while a request is pending.
 */
package co.jaldera.showshow.category.label;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.PagedDataRequest;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.category2.SortType;

public final class PagedDataPresenter extends RequestAction {

	/**
	 * Starts at 0 until loadFirstPage sets it to 1.
	 */
	int pageIndex;
	boolean isLoading;
	PagedDataView view = PagedDataView.EMPTY;

	public final Action setView(PagedDataView view) {
		if (view == null)
			this.view = PagedDataView.EMPTY;
		else
			this.view = view;
		return this;
	}

	@Override
	public final Action setDelegate(Releasable delegate) {
		return setView((PagedDataView) delegate);
	}

	/**
	 * 发送第一页的请求
	 */
	public final void loadFirstPage(String keyword, SearchType searchType, SortType sortType) {
		view.onStartGetData();

		pageIndex = 1;
		// An earlier request still in flight is cancelled, so its late reply is not taken for
		// this first page, and cleared so that loadPage below is not skipped.
		cancelHistoryRequest();
		isLoading = false;

		loadPage(keyword, searchType, sortType);
	}

	/**
	 * 加载当前页（非第一页时即加载更多）
	 */
	public final void loadPage(String keyword, SearchType searchType, SortType sortType) {
		if (!isLoading) {
			isLoading = true;

			// Only pages after the first announce a load-more.
			if (pageIndex != 1)
				view.onGetMoreData();

			Context context = ContextHolder.appContext;
			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			if (deviceInfo.isNetworkConnected()) {
				mRequestHandle = new PagedDataRequest(pageIndex, keyword, searchType, sortType).build(new PagedDataCallback(this));
			} else {
				// Offline, isLoading is cleared at once, so a later call can retry the same page.
				view.onGetDataNoNet();
				isLoading = false;
			}

		}
	}
}
