package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;

/**
 * A request that can send itself again: ResponseHandleWrapper calls onNoLogin after a -98 reply
 * once the user is logged in again.
 */
public interface ApiRequest2 {
	void onNoLogin(HttpCallback callback);
}
