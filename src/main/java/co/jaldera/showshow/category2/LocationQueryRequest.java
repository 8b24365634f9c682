package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 由定位得到的城市编码和名称查询服务器的地区编码: code, locode
 */
public final class LocationQueryRequest extends ApiRequest implements ApiRequest2 {
	private final String cityCode;
	private final String cityName;

	public LocationQueryRequest(String cityCode, String cityName) {
		this.cityCode = cityCode;
		this.cityName = cityName;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("citycode", cityCode);
		params.put("city", cityName);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.get("http://api.service.example/weather/locate", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://api.service.example/weather/locate", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
