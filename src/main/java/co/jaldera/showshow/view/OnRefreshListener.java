package co.jaldera.showshow.view;

/** Told when a PushRefreshListView is pulled to refresh. */
public interface OnRefreshListener {
	void onRefresh();
}
