/*
 * Handles the HTTP reply to the recommended-game request on behalf of a RecomGameLoader. A valid
 * body is parsed and passed to the loader's listener. An invalid body or a failed request shows
 * the recommend list when the network is up, and the empty state otherwise. Every path ends with
 * dispatchOnExecuteCompleteEvent, which completes the loader's action.
 */
package co.jaldera.showshow.recomgame.loader;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.recomgame.data.RecomGameInfo;

import java.util.List;

final class RecomGameCallback extends HttpCallback {

	final RecomGameLoader owner;
	
	RecomGameCallback(RecomGameLoader owner){
		this.owner=owner;
	}
	
	@Override
	public final void onCallback(String content) {
		if(ResponseParser.isValid(content)){
			List list=RecomGameInfo.parseList(content);
			owner.resultListener.onGamesLoaded(list);
		}else{
			if(DeviceInfo.getInstance().isNetworkConnected()){
				owner.resultListener.showRecommendList();
			}else{
				owner.resultListener.showEmptyState();
			}
		}
		owner.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public final void onFail() {
		if(DeviceInfo.getInstance().isNetworkConnected()){
			owner.resultListener.showRecommendList();
		}else{
			owner.resultListener.showEmptyState();
		}
		owner.dispatchOnExecuteCompleteEvent();
	}

}
