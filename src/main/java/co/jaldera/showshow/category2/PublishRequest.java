package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 用账号和密码登录(自动登录时使用保存的账号), 回复为带引号的JSON字符串.
 */
public final class PublishRequest extends ApiRequest implements ApiRequest2 {

	public String username;
	public String password;

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("username", username);
		params.put("password", password);
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(ApiUrls.loginUrl, getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		return combineUrl(ApiUrls.loginUrl, getParams());
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
