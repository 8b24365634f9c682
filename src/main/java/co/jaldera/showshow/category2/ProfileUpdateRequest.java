package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 修改一项个人资料, type: 0 生日, 1 签名, 2 所在地区编码; 返回 code
 */
public final class ProfileUpdateRequest extends ApiRequest implements ApiRequest2 {
	private final String uuid;
	private final String ssid;
	private final String type;
	private final String value;

	public static ApiRequest create(String uuid, String ssid, String type, String value) {
		return new ProfileUpdateRequest(uuid, ssid, type, value);
	}

	private ProfileUpdateRequest(String uuid, String ssid, String type, String value) {
		this.uuid = uuid;
		this.ssid = ssid;
		this.type = type;
		this.value = value;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", uuid);
		params.put("ssid", ssid);
		params.put("type", type);
		params.put("value", value);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("https://accounts.wallhub.example/app/my/profile.do", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("https://accounts.wallhub.example/app/my/profile.do", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
