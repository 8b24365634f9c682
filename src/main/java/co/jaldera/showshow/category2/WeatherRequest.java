package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 天气：城市代码（全为数字；未选城市时为空）取该城市的天气，其他文字按城市名或拼音搜索城市
 */
public final class WeatherRequest extends ApiRequest implements ApiRequest2 {
	private final String query;

	public WeatherRequest(String query) {
		this.query = query == null ? "" : query;
	}

	private boolean isLocode() {
		return query.matches("\\d*");
	}

	private String url() {
		return isLocode() ? "http://api.service.example/weather/get" : "http://api.service.example/weather/city";
	}

	private RequestParams buildParams() {
		RequestParams params = getBaseParams(false);
		params.put(isLocode() ? "locode" : "keyword", query);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get(url(), buildParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(url(), buildParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
