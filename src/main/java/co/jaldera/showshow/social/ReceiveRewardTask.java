/*
 * Claims a reward by token. runCore notifies the listener that it started, then sends a
 * ReceiveRewardRequest built with a ReceiveRewardCallback for this task and keeps the handle. A
 * null listener falls back to RewardDelegate.noOp.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.ReceiveRewardRequest;

public final class ReceiveRewardTask extends BaseAction {

	final String token;
	RewardDelegate listener = RewardDelegate.noOp;

	public ReceiveRewardTask(String token) {
		this.token = token;
	}

	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return setListener((RewardDelegate) delegate);
	}

	public final Action setListener(RewardDelegate listener) {
		if (listener == null) {
			this.listener = RewardDelegate.noOp;
		} else {
			this.listener = listener;
		}
		return this;
	}


	@Override
	protected final void runCore() {
		listener.onStartReceiveReward();
		mRequestHandle = ReceiveRewardRequest.create(token).build(new ReceiveRewardCallback(this));
	}

}
