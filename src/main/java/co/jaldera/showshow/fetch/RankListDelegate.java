/*
 * Receives RankListLoader's page events; OnSuccessFetchData gets the rank type, the parsed entries
 * and the page they came from.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.LinkedList;

public interface RankListDelegate extends Releasable {
	RankListDelegate EMPTY = new EmptyRankListDelegate();

	void OnStartFetchData(int pageNum);

	void onMoreFetchData();

    void OnSuccessFetchData(int type, LinkedList results, int page);

    void onNoData();

	void OnFechDataError();
}
