/*
 * Reports the outcome of an ApplyRewardTask request to that task's listener, then signals task
 * completion on both paths.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

final class ApplyRewardCallback extends HttpCallback {

	final ApplyRewardTask task;

	ApplyRewardCallback(ApplyRewardTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		if (ResponseParser.isSuccess(result)) {
			task.listener.onFinishApplyReward(result,
			        String.valueOf(task.rewardId));
		} else {
			final String msg = ResponseParser.getMessage(result);
			// The first argument tells a server rejection ("applyfail") apart from a network
			// failure ("nonet" in onFail).
			task.listener.onFailApplyReward("applyfail", msg);
		}
		task.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		task.listener.onFailApplyReward("nonet", null);
		task.dispatchOnExecuteCompleteEvent();
	}

}
