/*
 * Requests the reward list and reports it through RewardListListener. Unlike the other fetchers
 * here, it extends Action directly and keeps its request handle in its own field.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.RewardListRequest;

/**
 * 奖品列表
 * 
 */
public final class RewardListFetcher extends Action {

	RewardListListener listener = RewardListListener.EMPTY;
	private RequestHandle requestHandle;

	@Override
	protected void runCore() {
		this.listener.onStartFetchRewardList();
		requestHandle = RewardListRequest.create().build(new RewardListCallback(this));
	}

	/**
	 * Null falls back to EMPTY.
	 */
	public Action setListener(RewardListListener listener) {
		if (listener == null) {
			this.listener = RewardListListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((RewardListListener) delegate);
	}

}
