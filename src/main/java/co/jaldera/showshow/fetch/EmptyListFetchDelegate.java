/*
 * A ListFetchDelegate whose callbacks all do nothing, so ListFetcher can call its delegate without
 * null checks when no listener is set.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.model.social.Group;

import java.util.List;

final class EmptyListFetchDelegate  implements ListFetchDelegate {

	@Override
	public final void onFetchingData() {
		
	}

	@Override
	public final void onFetchingMoreData() {
		
	}

	@Override
	public final void onFetchDataComplete(List<Group> groups, boolean isrefresh) {
		
	}

	@Override
	public final void onNetworkError() {
		
	}

	@Override
	public final void onNoMoreData() {
		
	}

}
