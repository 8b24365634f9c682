/*
 * Handles the response to an OnlineListLoader page request. It records the page count and parses
 * coupons. For a non-empty page it stores any top-level "id" in FragWallPaperNet.LastId, delivers
 * the list with its overtime value, and advances page. An empty page becomes end of data after
 * page 1; on page 1 it becomes no-data or a network error, depending on Coupon.isResponseOk.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.online.coupon.Coupon;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class OnlineListCallback extends HttpCallback {

	final OnlineListLoader owner;

	OnlineListCallback(OnlineListLoader onlineListLoader) {
		this.owner = onlineListLoader;
	}

	@Override
	public final void onFail() {
		owner.loading = false;
		owner.callback.onNetworkError();
	}

	@Override
	public final void onCallback(String resp) {
		// maxPage is overwritten by every response, including empty ones.
		owner.maxPage = Coupon.parsePageCount(resp);

		List list = Coupon.parseList(resp);
		if (list.size() > 0) {
			try {
				JSONObject json = new JSONObject(resp);
				// A JSON parse failure here is only logged, and the list is still delivered.
				if (json.has("id")) {
					int id = json.getInt("id");
					FragWallPaperNet.LastId = id;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			boolean isFirstPage = owner.page == 1;
			long overtime = Coupon.parseOvertime(resp);
			owner.callback.onObtainData(list, isFirstPage, overtime);

			owner.page ++;
			// With maxPage 3, delivering page 3 moves page to 4, which passes maxPage, so
			// onNoMoreData follows.
			if (owner.page > owner.maxPage) {
				owner.callback.onNoMoreData();
			}
		} else {
			// 服务器有返回结果，但没有数据，判断下能否做网络错误
			if (owner.page > 1) {
				owner.callback.onNoMoreData();
			} else {
				// 第一页数据
				if (Coupon.isResponseOk(resp)) {
					// 服务器返回了有效数据，做无数据
					long overtime = Coupon.parseOvertime(resp);
					owner.callback.onNodata(overtime);
				} else {
					// 服务器没有返回有效报文，做网络错误
					owner.callback.onNetworkError();
				}
			}
		}

		// loading is cleared after every response path so that load accepts the next call; onFail
		// clears it too.
		owner.loading = false;
		owner.loading = false;
	}

}
