/*
 * Callbacks that ListFetcher and ListFetchCallback send while paging group lists; EMPTY is the
 * shared do-nothing instance used whenever no listener is set.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.model.social.Group;

import java.util.List;

public interface ListFetchDelegate extends Releasable {

	public static final ListFetchDelegate EMPTY = new EmptyListFetchDelegate();
	
	public void onFetchingData();

	public void onFetchingMoreData();

	public void onFetchDataComplete(List<Group> groups, boolean isrefresh);

	public void onNetworkError();

	public void onNoMoreData();
}
