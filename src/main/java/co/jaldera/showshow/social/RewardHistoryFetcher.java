/*
 * Requests a user's reward history using the current login token and reports it through
 * RewardHistoryListener by way of RewardHistoryCallback.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.category2.RewardHistoryRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 获取用户的打赏历史记录
 * 
 */
public final class RewardHistoryFetcher extends BaseAction {

	RewardHistoryListener listener = RewardHistoryListener.EMPTY;
	private final int userId;

	private RewardHistoryFetcher(int userId) {
		this.userId = userId;
	}

	public static RewardHistoryFetcher create(int userId) {
		return new RewardHistoryFetcher(userId);
	}

	@Override
	protected void runCore() {
		listener.onStartFetchRewardHistory();
		final LDUserInfo instance = LDUserInfo.getCurrent();
		// Without a logged-in user no request is sent. Auto-login starts instead, and no finish or
		// failure callback follows from this run.
		if (instance != null) {
			mRequestHandle = RewardHistoryRequest.create(instance.getToken(), this.userId)
					.build(new RewardHistoryCallback(this));
		} else {
			LoginManager.autoLogin(true);
		}
	}

	public Action setListener(RewardHistoryListener listener) {
		if (listener == null) {
			this.listener = RewardHistoryListener.EMPTY;
			return this;
		}
		this.listener = listener;
		return this;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return this.setListener((RewardHistoryListener) delegate);
	}

}
