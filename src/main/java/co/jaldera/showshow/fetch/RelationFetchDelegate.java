/*
 * Callbacks that RelationFetcher sends while paging the users related to a resource; EMPTY is the
 * shared no-op instance used when no listener is set.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.UserSummary;

import java.util.List;

public interface RelationFetchDelegate extends Releasable {
	public static final RelationFetchDelegate EMPTY = new EmptyRelationFetchDelegate();

	/**
	 * tCount is the total count parsed from the response, not the size of data.
	 */
	public void onFinishFetchDownloadRelationData(boolean isrefresh, List<UserSummary> data, int tCount);

	public void onNoDownloadRelationData();

	public void onNoMoreDownloadRelationData();

	public void onFailFetchDownloadRelationData();

	public void onStartFetchDownloadRelationData(int page);
}
