/*
 * No-op ListDelegate behind ListDelegate.EMPTY, which PagedListLoader holds until a delegate is
 * set or after null is passed.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyListDelegate implements ListDelegate {
	@Override
	public final void onStartObtainData() {}

	@Override
	public final void onNoData() {}

	@Override
	public final void onObtainDatas(List list, boolean isFirstPage, int totalPages) {}

	@Override
	public final void onNoMoreData() {}

	@Override
	public final void onObtainMoreDatas() {}
}
