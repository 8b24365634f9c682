/*
 * Maps the reward list reply to listener calls, then ends the task in every case.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

final class RewardListCallback extends HttpCallback {
	final RewardListFetcher fetcher;

	RewardListCallback(RewardListFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onCallback(String result) {
		// A success passes the raw response as the first argument. A rejected reply reports
		// "nodata" with the parsed error, and a network failure reports "nonet" with no message.
		if (ResponseParser.isSuccess(result))
			this.fetcher.listener.onFinishFetchRewardList(result, null);
		else
			this.fetcher.listener.onFailFetchRewardList("nodata", ResponseParser.getErrorMessage(result));

		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.fetcher.listener.onFailFetchRewardList("nonet", null);
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}
}
