/*
 * Requests a backpack listing by type and query and hands the reply to BackpackLoadCallback, which
 * reports through the listener set here.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.BackpackRequest;

public final class BackpackLoadTask extends BaseAction {
	/**
	 * setListener replaces a null argument with the no-op EMPTY, so the callback can call the
	 * listener without checks.
	 */
	BackpackListener listener = BackpackListener.EMPTY;
	private final int type;
	private final String query;

	public BackpackLoadTask(int type, String query) {
		this.type = type;
		this.query = query;
	}

	public Action setListener(BackpackListener listener) {
		if (listener == null) {
			this.listener = BackpackListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// onBuyStart fires before the request is built, and the request handle is stored in
		// BaseAction's mRequestHandle.
		listener.onBuyStart();
		mRequestHandle = new BackpackRequest(type, query).build(new BackpackLoadCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker marker) {
		// The cast throws ClassCastException if the marker is not a BackpackListener.
		return setListener((BackpackListener)marker);
	}

}
