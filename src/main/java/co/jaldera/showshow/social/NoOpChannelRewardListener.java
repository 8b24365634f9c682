/*
 * Listener that ignores both channel reward notifications; it is the instance behind
 * ChannelRewardListener.NO_OP.
 */
package co.jaldera.showshow.social;

import co.jaldera.showshow.model.reward.RewardInfo;

final class NoOpChannelRewardListener implements ChannelRewardListener {

	@Override
	public void onFinishFetchChannelReward(RewardInfo reward) {}

	@Override
	public void onStartFetchChannelReward() {}

}
