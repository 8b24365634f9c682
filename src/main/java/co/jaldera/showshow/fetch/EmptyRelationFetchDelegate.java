/*
 * A RelationFetchDelegate whose five callbacks all do nothing; RelationFetcher falls back to it
 * through RelationFetchDelegate.EMPTY whenever it is given a null listener.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.model.UserSummary;

import java.util.List;

final class EmptyRelationFetchDelegate  implements RelationFetchDelegate {

	@Override
	public final void onFinishFetchDownloadRelationData(boolean isrefresh, List<UserSummary> data, int tCount) {
		
	}

	@Override
	public final void onNoDownloadRelationData() {
		
	}

	@Override
	public final void onNoMoreDownloadRelationData() {
		
	}

	@Override
	public final void onFailFetchDownloadRelationData() {
		
	}

	@Override
	public final void onStartFetchDownloadRelationData(int page) {
		
	}

}
