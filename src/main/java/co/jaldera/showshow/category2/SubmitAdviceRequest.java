package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

/**
 * 意见反馈
 */
public final class SubmitAdviceRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://api.service.example/advice/submit";

	private final String content;
	private final String contact;

	public SubmitAdviceRequest(String content, String contact) {
		this.content = content;
		this.contact = contact;
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("content", content);
		params.put("contact", contact);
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
