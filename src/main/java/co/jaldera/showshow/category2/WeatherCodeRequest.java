package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 提交天气城市代码
 */
public final class WeatherCodeRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/weather/code";

	private final String code;

	public WeatherCodeRequest(String code) {
		this.code = code;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("locode", code);
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.post(URL, getParams(), generateResponseHandleWrapper(callback, this));
	}

	@Override
	public String getRequestUrl() {
		return combineUrl(URL, getParams());
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
