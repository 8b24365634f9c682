/*
 * Handles one page of download-user results for the RelationFetcher reached through owner.owner:
 * it parses user summaries, advances the page and tells the delegate about data, an empty first
 * page, the end of the list or a failure.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.UserSummary;

import java.util.List;

final class RelationFetchCallback extends HttpCallback{
	final RelationFetchTask owner;

	RelationFetchCallback(RelationFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback(String s) {

		List<UserSummary> summarys = UserSummary.parseList(s);
		int count = summarys.size();

		if (count > 0) {
			// Only page 1 counts as a refresh; page is read here before it is incremented.
			boolean isrefresh = owner.owner.page == 1 ? true : false;
			owner.owner.page++;

			owner.owner.loading = false;

			int tPage = UserSummary.getTotalPage(s);
			int tCount = UserSummary.getAllCount(s);

			// page now names the next page; for example, with a total of 2 pages, receiving page 2
			// makes page 3, so hasMore turns false and onNoMoreDownloadRelationData is sent before
			// the data itself.
			if (owner.owner.page > tPage) {
				owner.owner.hasMore = false;
				owner.owner.delegate.onNoMoreDownloadRelationData();
			}
			owner.owner.delegate.onFinishFetchDownloadRelationData(isrefresh, summarys, tCount);

		} else {
			// An empty first page is split by UserSummary.isSuccess into an empty result or a
			// failure; an empty later page means the list is exhausted.
			if (owner.owner.page == 1) {

				if (UserSummary.isSuccess(s))
					owner.owner.delegate.onNoDownloadRelationData();
				else
					owner.owner.delegate.onFailFetchDownloadRelationData();

			} else {
				owner.owner.delegate.onNoMoreDownloadRelationData();
			}
		}

	}

	@Override
	public final void onFail() {
		owner.owner.loading = false;
		owner.owner.delegate.onFailFetchDownloadRelationData();
	}
}
