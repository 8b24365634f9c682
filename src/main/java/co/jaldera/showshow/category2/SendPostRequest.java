package co.jaldera.showshow.category2;

import android.content.Context;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 给用户发私信(replyToId为被回复的消息, 可为null); 回复含code和time.
 */
public final class SendPostRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://msg.service.example/my/im/send";

	private final String content;
	private final String toUser;
	private final String replyToId;

	private SendPostRequest(String content, String toUser, String replyToId) {
		this.content = content;
		this.toUser = toUser;
		this.replyToId = replyToId;
	}

	public static SendPostRequest create(Context context, String content, String toUser, String replyToId) {
		return new SendPostRequest(content, toUser, replyToId);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("toUser", toUser);
		params.put("content", content);
		if (replyToId != null) {
			params.put("replyid", replyToId);
		}
		return params;
	}

	@Override
	public RequestHandle build(HttpCallback callback) {
		return HttpRequests.request(URL, getParams(), generateResponseHandleWrapper(callback, this));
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
