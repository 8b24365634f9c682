package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.category2.ApplyRewardRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Apply for a reward (by id) through network.
 *
 */
public final class ApplyRewardTask extends BaseAction {

	/** The id of the reward to apply. */
	final int rewardId;

	/**
	 * Never null: the constructor and setListener fall back to ApplyRewardListener.EMPTY.
	 */
	ApplyRewardListener listener;

	public ApplyRewardTask(int rewardId) {
		super();
		listener = ApplyRewardListener.EMPTY;
		this.rewardId = rewardId;
	}

	/**
	 * A null delegate becomes the empty listener; a delegate of another type throws
	 * ClassCastException.
	 */
	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((ApplyRewardListener) delegate);
	}

	/**
	 * Setup the reward-apply operation callback listener. If
	 * <code>listener</code> is <code>null</code>, using empty one.
	 */
	public Action setListener(ApplyRewardListener listener) {
		if (listener == null) {
			this.listener = ApplyRewardListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		listener.onStartApplyReward();

		final LDUserInfo info = LDUserInfo.getCurrent();
		// With no current user, auto-login is started and the task completes at once, so the
		// listener gets only onStartApplyReward.
		if (info == null) {
            LoginManager.autoLogin(true);
			dispatchOnExecuteCompleteEvent();
			return;
		}
		
		mRequestHandle = ApplyRewardRequest.create(info.getUuid(), rewardId).build(
		        new ApplyRewardCallback(this));
	}

}
