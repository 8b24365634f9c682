/*
 * Pages through community group lists. refresh resets the paging state to page 1 and requests that
 * page, and loadNextPage sends one MapCommunityRequest at a time. The loading, hasMore and page
 * fields are package-visible because ListFetchCallback updates them when a reply arrives, so at
 * most one request is in flight and paging stops after an empty page.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.category2.MapCommunityRequest;

public final class ListFetcher extends RequestAction {
	ListFetchDelegate delegate = ListFetchDelegate.EMPTY;
	boolean loading = false;
	boolean hasMore = true;
	int page = 1;

	private final Context context;

	public ListFetcher(Context context) {
		this.context = context;
	}

	@Override
	public final Action setDelegate(Releasable releasable) {
		return setFetchDelegate((ListFetchDelegate) releasable);
	}

	public final Action setFetchDelegate(ListFetchDelegate listener) {
		if (listener == null) {
			delegate = ListFetchDelegate.EMPTY;
		} else {
			delegate = listener;
		}
		return this;
	}

	public final void refresh() {
		cancelHistoryRequest();
		loading = false;
		hasMore = true;
		page = 1;
		delegate.onFetchingData();
		loadNextPage();
	}

	public final void loadNextPage() {
		// Returns without a request while one is outstanding or after an empty page has set
		// hasMore to false.
		if (loading || hasMore == false)
			return;
		loading = true;
		// The first page is announced by refresh through onFetchingData instead.
		if (page != 1) {
			delegate.onFetchingMoreData();
		}
		mRequestHandle = new MapCommunityRequest(page).build(new ListFetchCallback(this));
	}
}
