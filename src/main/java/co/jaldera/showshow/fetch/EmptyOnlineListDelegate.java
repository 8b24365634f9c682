/*
 * No-op OnlineListDelegate behind OnlineListDelegate.EMPTY. OnlineListLoader starts with it and
 * returns to it when useCallback gets null, so its calls never need null checks.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyOnlineListDelegate implements OnlineListDelegate {
	@Override
	public final void onObtainData(List list, boolean isFirstPage, long overtime) {}

	@Override
	public final void onObtainMoreData() {}

	@Override
	public final void onReobtainData() {}

	@Override
	public final void onNetworkError() {}

	@Override
	public final void onNoMoreData() {}

	@Override
	public final void onNodata(long overtime) {}

	@Override
	public final void onNoLogin() {}
}
