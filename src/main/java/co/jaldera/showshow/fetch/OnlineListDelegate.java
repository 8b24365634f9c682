/*
 * Receives OnlineListLoader events: page data with a first-page flag and overtime, load-more,
 * reload, network error, end of data, no data and not logged in.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface OnlineListDelegate extends Releasable {
	void onObtainData(List list, boolean isFirstPage, long overtime);
	void onObtainMoreData();
	void onReobtainData();
	void onNetworkError();
	void onNoMoreData();
	void onNodata(long overtime);
	void onNoLogin();

	OnlineListDelegate EMPTY = new EmptyOnlineListDelegate();
}
