/*
 * Interprets one StoreListRequest reply for StoreFetcher: a successful response updates totalPage
 * and delivers the parsed stores, an unsuccessful one reports its URL-decoded message, and empty
 * or null replies are reported as no data or no more data.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.model.item.StoreBean;

import java.net.URLDecoder;
import java.util.List;

final class StoreFetchCallback extends HttpCallback {
	final StoreFetcher owner;

	StoreFetchCallback(StoreFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void onCallback(String s) {
		if (s != null) {
			if (ResponseParser.isSuccess(s)) {
				owner.totalPage = StoreFetcher.parseTotalPage(s);
				List<StoreBean> stores = StoreBean.parseList(s);
				if (stores.size() > 0) {
					// Computed before page is incremented, so only page 1 counts as a refresh.
					boolean isrefresh = owner.page == 1;
					owner.delegate.onCompleteGetData(stores, isrefresh);

					owner.page++;
					// For example, with totalPage 2, delivering page 2 makes page 3, which is past
					// the end, so onNoMoreData follows the data.
					if (owner.page <= owner.totalPage) {

					} else {
						owner.delegate.onNoMoreData();
					}

				} else {
					// An empty later page means the end was reached; an empty first page means
					// there are no stores.
					if (owner.page > 1) {
						owner.delegate.onNoMoreData();
					} else {
						owner.delegate.onNoData();
					}
				}
			} else {
				String message = ResponseParser.getMessage(s);
				owner.delegate.onFailGetData(URLDecoder.decode(message));

				int resultcode = ResponseParser.getCode(s);
				// Result code -98 adds an onNoLogin call after onFailGetData has already run.
				if (resultcode == -98) {
					owner.delegate.onNoLogin();
				}
			}
		} else {
			owner.delegate.onNoData();
		}
	}

	@Override
	public final void onFail() {
	}
}
