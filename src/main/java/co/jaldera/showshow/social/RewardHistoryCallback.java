/*
 * Maps the reward history reply to listener calls, then ends the task in every case.
 */
package co.jaldera.showshow.social;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

final class RewardHistoryCallback extends HttpCallback {
	final RewardHistoryFetcher fetcher;

	RewardHistoryCallback(RewardHistoryFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void onCallback(String result) {
		// On success the raw response is passed as the first argument and null as the second. A
		// rejected reply reports key "unknow" with the parsed error text.
		if (ResponseParser.isSuccess(result))
			this.fetcher.listener.onFinishFetchRewardHistory(result, null);
		else
			this.fetcher.listener.onFailFetchRewardHistory("unknow", ResponseParser.getErrorMessage(result));

		this.fetcher.dispatchOnExecuteCompleteEvent();
	}

	@Override
	public void onFail() {
		this.fetcher.listener.onFailFetchRewardHistory("nodata", ResponseParser.getErrorMessage(null));
		this.fetcher.dispatchOnExecuteCompleteEvent();
	}
}
