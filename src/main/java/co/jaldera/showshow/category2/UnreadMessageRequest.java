package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 未读消息: 比 messageId 新的系统消息和私信(/my/im/get 不带 toUser)
 */
public final class UnreadMessageRequest extends ApiRequest implements ApiRequest2 {
	private final long messageId;

	/** messageId is the newest one already seen; the request asks for the ones after it. */
	public static ApiRequest create(long messageId) {
		if (messageId > 0) {
			messageId = messageId + 1;
		}
		return new UnreadMessageRequest(messageId);
	}

	private UnreadMessageRequest(long messageId) {
		this.messageId = messageId;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(false);
		LDUserInfo info = LDUserInfo.getInstance();
		params.put("uuid", info.getUuid());
		params.put("ssid", info.getSsid());
		params.put("id", String.valueOf(messageId));
		return params;
	}

	@Override
	public final RequestHandle build(HttpCallback handler) {
		return HttpRequests.request("http://msg.service.example/my/im/get", getParams(), generateResponseHandleWrapper(handler, this));
	}

	@Override
	public final String getRequestUrl() {
		return combineUrl("http://msg.service.example/my/im/get", getParams());
	}

	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}
}
