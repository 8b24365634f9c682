/*
 * Turns one paged user-list reply into a single view call and clears the presenter's isLoading
 * once parsing ends; pageIndex advances only after a non-empty page.
 */
package co.jaldera.showshow.category.label;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.search.UserInfo;

import java.util.List;

final class PagedDataCallback extends HttpCallback {

	final PagedDataPresenter presenter;

	PagedDataCallback(PagedDataPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFail() {
		// A failed request clears the loading flag without telling the view.
		presenter.isLoading = false;
	}

	@Override
	public void onCallback(String response) {
		// Returns before the last line of the method, so isLoading is left unchanged on this path.
		if (response == null) {
			presenter.view.onGetDataNoFound();
			return;
		}
		try {
			org.json.JSONObject dataObject = new org.json.JSONObject(response);
			if (dataObject.has("results")) {
				org.json.JSONArray jsonArray = dataObject.getJSONArray("results");
				// When results is present, a non-empty user list shows the page. On a later page,
				// an empty parse or an empty array means no more pages. On page 1, an empty parse
				// gives onGetDataNoNet and an empty array gives onGetDataNoFound.
				if (jsonArray.length() > 0) {

					List<UserInfo> userInfoList = UserInfo.parseUsers(response);
					if (userInfoList.size() > 0) {
						presenter.view.onSuccessGetData(userInfoList, presenter.pageIndex == 1);
						presenter.pageIndex++;
					} else if (presenter.pageIndex > 1) {
						presenter.view.onNoMoreData();
					} else {
						presenter.view.onGetDataNoNet();
					}
				} else {
					if (presenter.pageIndex > 1) {
						presenter.view.onNoMoreData();
					} else {
						presenter.view.onGetDataNoFound();
					}
				}
			} else {
				presenter.view.onGetDataNoFound();
			}
		} catch (org.json.JSONException e) {
			// Unparsable text is reported as not found.
			presenter.view.onGetDataNoFound();
		}
		presenter.isLoading = false;
	}

}
