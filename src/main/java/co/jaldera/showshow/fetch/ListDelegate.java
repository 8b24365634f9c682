/*
 * Receives PagedListLoader's paging events: start, each page with a first-page flag and total
 * pages, load-more, no data and end of data.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface ListDelegate extends Releasable {
	void onStartObtainData();
	void onNoData();
	void onObtainDatas(List list, boolean isFirstPage, int totalPages);
	void onNoMoreData();
	void onObtainMoreDatas();

	ListDelegate EMPTY = new EmptyListDelegate();
}
