package cn.seltavex.framework.net;

import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * One GET request of the older screens: a subclass names its url and params, execute() sends it and
 * hands the reply's body to the callback, or null when no reply came.
 */
public abstract class NetTask implements TaskShell {

	protected abstract String getUrl();

	protected abstract RequestParams getParams();

	public void execute(final NetCallback callback) {
		HttpRequests.get(getUrl(), getParams(), new HttpCallback() {
			@Override
			public void onCallback(String response) {
				callback.inflate(response, NetTask.this);
			}

			@Override
			public void onFail() {
				callback.inflate(null, NetTask.this);
			}
		});
	}

	@Override
	public String getRequestKey() {
		RequestParams params = getParams();
		return params == null ? getUrl() : getUrl() + "?" + params.toQueryString();
	}
}
