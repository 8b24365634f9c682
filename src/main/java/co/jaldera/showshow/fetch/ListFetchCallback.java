/*
 * Handles the reply to one ListFetcher page request: it parses groups, reports data or the end of
 * the list to the owner's delegate, and clears loading so that the next page can be requested.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.social.Group;

import java.util.List;

final class ListFetchCallback extends HttpCallback {
	final ListFetcher owner;

	ListFetchCallback(ListFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback(String response) {
		List<Group> gs = Group.parseGroups(response);
		// Page advances on every successful reply, even an empty one.
		++owner.page;
		if (gs.size() > 0) {
			owner.delegate.onFetchDataComplete(gs, false);
		} else {
			owner.hasMore = false;
			owner.delegate.onNoMoreData();
		}
		owner.loading = false;
	}

	@Override
	public final void onFail() {
		owner.delegate.onNetworkError();
		// Clearing loading on failure as well keeps loadNextPage from being blocked for good.
		owner.loading = false;
	}
}
