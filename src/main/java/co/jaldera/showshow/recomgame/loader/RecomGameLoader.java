/*
 * Action that loads recommended games and reports to a RecomGameDelegate. runCore shows loading
 * first. When the network is up, it starts the request with a RecomGameCallback, which completes
 * the action later. When offline, it shows the empty state and completes at once.
 */
package co.jaldera.showshow.recomgame.loader;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.RecomGameRequest;

public final class RecomGameLoader extends BaseAction {
	
	RecomGameDelegate resultListener=RecomGameDelegate.emptyDelegate;
	
	/**
	 * Null resets the listener to emptyDelegate, so resultListener is never null.
	 */
	public final Action setListener(RecomGameDelegate listener){
		if(listener==null){
			resultListener=RecomGameDelegate.emptyDelegate;
		}else{
			resultListener=listener;
		}
		return this;
	}
	
	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return this.setListener((RecomGameDelegate)delegate);
	}

	@Override
	protected final void runCore() {
		resultListener.showLoading();
		final boolean netok=DeviceInfo.getInstance().isNetworkConnected();
		if(netok){
			mRequestHandle=new RecomGameRequest().build(new RecomGameCallback(this));
		}else{
			resultListener.showEmptyState();
			dispatchOnExecuteCompleteEvent();
		}
	}

}
