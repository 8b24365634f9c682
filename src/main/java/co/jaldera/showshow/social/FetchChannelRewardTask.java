/*
 * Requests the channel reward with RewardRequest2 and routes the reply through
 * FetchChannelRewardCallback to a ChannelRewardListener, which is NO_OP by default.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.RewardRequest2;

/**
 * Obtain the channel reward through network.
 * 
 */
public final class FetchChannelRewardTask extends BaseAction {

	ChannelRewardListener listener;

	public FetchChannelRewardTask() {
		super();
		listener = ChannelRewardListener.NO_OP;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		
		// A null delegate casts without error and falls back to NO_OP; any other type that is not
		// a ChannelRewardListener throws ClassCastException.
		ChannelRewardListener listener = (ChannelRewardListener)delegate;
		
		if(listener == null) {
			this.listener = ChannelRewardListener.NO_OP;
		}else {
			this.listener = listener;
		}
		
		return this;
		
	}

	@Override
	protected void runCore() {
		
		// cancelRequestHandle runs before the start notice and before mRequestHandle is replaced
		// with the new request.
		cancelRequestHandle();
		
		listener.onStartFetchChannelReward();
		
		mRequestHandle = new RewardRequest2().build(new FetchChannelRewardCallback(this));
		
	}
	
}
