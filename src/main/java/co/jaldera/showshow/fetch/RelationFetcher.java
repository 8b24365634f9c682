/*
 * Pages through the users related to one resource, whose id and type are fixed when create builds
 * the fetcher. loadNextPage starts a new thread per page, and RelationFetchCallback writes page,
 * loading and hasMore back into this object as replies arrive. setDelegate and setFetchDelegate
 * swap in the listener, with RelationFetchDelegate.EMPTY standing in for null.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;

public final class RelationFetcher extends RequestAction {
	final long resourceId;
	final int resourceType;

	int page = 1;
	boolean loading = false;
	boolean hasMore = true;

	RelationFetchDelegate delegate = RelationFetchDelegate.EMPTY;

	private RelationFetcher(long rId, int rType) {
		resourceId = rId;
		resourceType = rType;
	}

	@Override
	public final Action setDelegate(Releasable releasable) {
		return setFetchDelegate((RelationFetchDelegate) releasable);
	}

	public static RelationFetcher create(long rId, int rType) {
		return new RelationFetcher(rId, rType);
	}

	public final Action setFetchDelegate(RelationFetchDelegate listener) {
		if (listener == null) {
			delegate = RelationFetchDelegate.EMPTY;
		} else {
			delegate = listener;
		}
		return this;
	}

	/**
	 * Resetting loading lets refresh start a request even while an earlier page is still being
	 * fetched.
	 */
	public final void refresh() {
		page = 1;
		loading = false;
		hasMore = true;
		loadNextPage();
	}

	public final void loadNextPage() {
		if (!hasMore)
			return;

		if (loading)
			return;

		loading = true;
		new Thread(new RelationFetchTask(this)).start();
	}
}
