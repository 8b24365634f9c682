package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 修改昵称(type 2)或性别(type 1, sex 1 男 0 女); 返回 code, msg
 */
public final class UserUpdateRequest extends ApiRequest implements ApiRequest2 {
	private final LDUserInfo userInfo;
	private final String ssid;
	private final int type;
	private final String nickname;
	private final int sex;

	public static ApiRequest create(LDUserInfo userInfo, String ssid, int type, String nickname, int sex) {
		return new UserUpdateRequest(userInfo, ssid, type, nickname, sex);
	}

	private UserUpdateRequest(LDUserInfo userInfo, String ssid, int type, String nickname, int sex) {
		this.userInfo = userInfo;
		this.ssid = ssid;
		this.type = type;
		this.nickname = nickname;
		this.sex = sex;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		params.put("uuid", userInfo.getUuid());
		params.put("ssid", ssid);
		params.put("type", String.valueOf(type));
		if (type == 2) {
			params.put("nickname", nickname);
		} else {
			params.put("sex", String.valueOf(sex));
		}
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.post("https://accounts.wallhub.example/app/my/edit.do", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("https://accounts.wallhub.example/app/my/edit.do", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
