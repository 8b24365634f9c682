/*
 * Pages through an auction or lock-bang list for the logged-in user, one request at a time. load
 * builds the request for the current page. OnlineListCallback then advances page, sets maxPage and
 * clears loading. reload resets paging and loads page 1 again.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.AuctionListRequest;
import co.jaldera.showshow.category2.LockBangListRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class OnlineListLoader extends RequestAction {
	OnlineListDelegate callback = OnlineListDelegate.EMPTY;
	private ListType type;

	public int page = 1;
	/**
	 * maxPage is -1 until the first response supplies the page count.
	 */
	public int maxPage = -1;
	public boolean loading = false;

	public OnlineListLoader(ListType type) {
		this.type = type;
	}

	public Action useCallback(OnlineListDelegate callback) {
		if (callback == null) {
			this.callback = OnlineListDelegate.EMPTY;
		} else {
			this.callback = callback;
		}
		return this;
	}

	public void reload() {
		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
		// Without a logged-in user, reload only reports onNoLogin and leaves page and maxPage as
		// they were.
		if (userInfo != null && userInfo.isLogin()) {
			callback.onReobtainData();
			page = 1;
			maxPage = -1;
			load();
		} else {
			callback.onNoLogin();
		}
	}

	public void load() {
		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
		// The login check comes before the loading guard, so a logged-out call reports onNoLogin
		// even while a request is pending.
		if (userInfo == null || !userInfo.isLogin()) {
			callback.onNoLogin();
			return;
		}

		// loading is cleared in OnlineListCallback.
		if (loading) return;
		loading = true;

		if (page != 1) { // 翻页载入
			callback.onObtainMoreData();
		}

		ApiRequest request = null;
		// type must be non-null, because only these two values produce a request to build.
		if (type == ListType.Wallpaper) {
			request = AuctionListRequest.create(page);
		} else if (type == ListType.Unlocker) {
			request = LockBangListRequest.create(page);
		}
		mRequestHandle = request.build(new OnlineListCallback(this));
	}

	@Override
	public Action setDelegate(Releasable callback) {
		return this.useCallback((OnlineListDelegate) callback);
	}
}
