/*
 * Finishes an ItemLoader request. A non-empty successful response goes to OnCompeleteLoading, and
 * any other response goes to OnFailLoading with "nodate" and the parsed message. A transport
 * failure reports "nonet".
 */
package co.jaldera.showshow.fetch;

import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

final class ItemLoaderCallback extends HttpCallback {
	final ItemLoader owner;

	ItemLoaderCallback(ItemLoader itemLoader) {
		this.owner = itemLoader;
	}

	@Override
	public final void onFail() {
		owner.callback.OnFailLoading("nonet", null);
		owner.loading = false;
	}

	@Override
	public final void onCallback(String resp) {
		if (!TextUtils.isEmpty(resp)) {
			if (ResponseParser.isSuccess(resp)) {
				owner.callback.OnCompeleteLoading(resp, null);
			} else {
				owner.callback.OnFailLoading("nodate", ResponseParser.getMessage(resp));
			}
		} else {
			owner.callback.OnFailLoading("nodate", ResponseParser.getMessage(resp));
		}
		// The flag is cleared after every outcome, so the next load is accepted.
		owner.loading = false;
	}

}
