/*
 * Parses the channel reward reply into a RewardInfo and passes it to the FetchChannelRewardTask
 * listener, then completes the task.
 */
package co.jaldera.showshow.social;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.reward.RewardInfo;

final class FetchChannelRewardCallback extends HttpCallback {

	final FetchChannelRewardTask task;
	
	FetchChannelRewardCallback(FetchChannelRewardTask task) {
		this.task = task;
	}

	@Override
	public void onCallback(String result) {
		
		// Starts as an empty RewardInfo, so a JSONException still delivers this empty object; only
		// onFail passes null.
		RewardInfo reward = new RewardInfo();
		
		try {
			
			JSONObject json = new JSONObject(result);
			reward = new RewardInfo().parseReward(json);
			
		}catch(JSONException e) {
			e.printStackTrace();
		}finally {
			
			// Runs in finally, so the listener and completion fire whether or not parsing threw a
			// JSONException.
			task.listener.onFinishFetchChannelReward(reward);
			task.dispatchOnExecuteCompleteEvent();
			
		}
		
	}

	@Override
	public void onFail() {
		
		task.listener.onFinishFetchChannelReward(null);
		task.dispatchOnExecuteCompleteEvent();
		
	}
	
}
