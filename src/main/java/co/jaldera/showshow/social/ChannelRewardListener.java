package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.reward.RewardInfo;

/**
 * Listening the channel reward obtaining operation through network.
 * 
 */
public interface ChannelRewardListener extends TaskMarker {

	/**
	 * Called at the start of each run, before the request is sent.
	 */
	void onStartFetchChannelReward();
	
	/**
	 * @param reward information object. may be <code>null</code> if
	 * operation failed.
	 */
	void onFinishFetchChannelReward(RewardInfo reward);
	
	/**
	 * Empty implementation.
	 */
	ChannelRewardListener NO_OP = new NoOpChannelRewardListener();
	
}
