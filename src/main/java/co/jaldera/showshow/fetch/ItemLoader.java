/*
 * Loads one page of trend items for a type and source through UnlockTrendRequest and reports
 * progress to a ShowUseView. load guards against overlap with the loading flag. load clears the
 * flag itself on its early failure paths, and ItemLoaderCallback clears it when the request
 * finishes. ShareCallback delivers share data through the same callback field.
 */
package co.jaldera.showshow.fetch;

import android.content.Context;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.UnlockTrendRequest;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class ItemLoader extends RequestAction {
	private final Context context;

	ShowUseView callback = ShowUseView.EMPTY;

	public ItemLoader(Context context) {
		this.context = context;
	}

	public Action useCallback(ShowUseView callback) {
		if (callback == null) {
			this.callback = ShowUseView.EMPTY;
		} else {
			this.callback = callback;
		}
		return this;
	}

	boolean loading = false;

	private RequestHandle lastRequest = null;
	public RequestHandle pendingRequest = null;
	public RequestHandle cachedRequest = null;

	public void load(int pageIndex, String type, int from) {
		// A call made while a request is in flight is dropped without any callback.
		if (loading) return;
		loading = true;

		// Page 1 signals a fresh load; any other page signals a load-more.
		if (pageIndex == 1) {
			callback.OnStartLoading();
		} else {
			callback.onMoreLoading();
		}

		ItemLoaderCallback loaderCallback = new ItemLoaderCallback(this);

		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
		// With no current user, it starts autoLogin and immediately reports the failure "unknow"
		// instead of waiting for the login.
		if (userInfo == null) {
			LoginManager.autoLogin(true);
			callback.OnFailLoading("unknow", null);
			loading = false;
			return;
		}

		if (DeviceInfo.getInstance().isNetworkConnected()) {
			Context context = this.context;
			ApiRequest request = new UnlockTrendRequest(type, pageIndex, from);
			// The handle is kept in lastRequest, and loading stays true until ItemLoaderCallback
			// runs.
			lastRequest = request.build(loaderCallback);
		} else {
			callback.OnFailLoading("nonet", null);
			loading = false;
		}
	}

	@Override
	public Action setDelegate(Releasable callback) {
		return this.useCallback((ShowUseView) callback);
	}
}
