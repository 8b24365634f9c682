package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向手机发送绑定用的短信验证码
 */
public final class VerifyCodeRequest extends ApiRequest implements ApiRequest2 {
	private final String mobile;
	private final LDUserInfo userInfo;

	private VerifyCodeRequest(String mobile, LDUserInfo userInfo) {
		this.mobile = mobile;
		this.userInfo = userInfo;
	}

	public static VerifyCodeRequest create(String mobile, LDUserInfo userInfo) {
		return new VerifyCodeRequest(mobile, userInfo);
	}

	public static VerifyCodeRequest requestVerifyCode(String mobile, LDUserInfo userInfo) {
		return create(mobile, userInfo);
	}

	/**
	 * 1:验证码已发送, -1:失败或无法解析
	 */
	public static int parseResultCode(String msg) {
		int result = -1;
		if (msg != null) {
			try {
				JSONObject jbo = new JSONObject(msg);
				if (jbo.has("code") && jbo.getInt("code") == 1) {
					result = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static int getResultCode(String msg) {
		return parseResultCode(msg);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", userInfo.getUuid());
		params.put("ssid", userInfo.getSsid());
		params.put("mobileno", mobile);
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post(ApiUrls.getMobileVerifyUrl(), getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl(ApiUrls.getMobileVerifyUrl(), getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
