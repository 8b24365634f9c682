/*
 * No-op StoreFetchDelegate covering start, no network, no login, page data with a first-page flag,
 * failure, no data and end of data.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyListCallback implements StoreFetchDelegate {
	@Override
	public final void onStartGetData() {}
	@Override
	public final void onNoNet() {}
	@Override
	public final void onNoLogin() {}

	@Override
	public final void onCompleteGetData(List list, boolean isFirstPage) {}
	@Override
	public final void onFailGetData(String message) {}
	@Override
	public final void onNoData() {}
	@Override
	public final void onNoMoreData() {}
}
