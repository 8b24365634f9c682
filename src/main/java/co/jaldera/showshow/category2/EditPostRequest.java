package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.showshow.model.social.Attachment;

import java.util.Iterator;
import java.util.List;

/**
 * 编辑帖子
 */
public final class EditPostRequest extends ApiRequest implements ApiRequest2 {

	private static final String URL = "http://sns.wallhub.example/forum/post/edit";

	private final String postId;
	private final String title;
	private final String content;
	private final List attachments;

	private EditPostRequest(String postId, String title, String content, List attachments) {
		this.postId = postId;
		this.title = title;
		this.content = content;
		this.attachments = attachments;
	}

	public static EditPostRequest create(String postId, String title, String content, List attachments) {
		return new EditPostRequest(postId, title, content, attachments);
	}

	private RequestParams getParams() {
		RequestParams params = getBaseParams(true);
		params.put("tid", postId);
		params.put("title", title);
		params.put("content", content);
		params.put("attachs", join(attachments));
		return params;
	}

	/** 附件ID, 以逗号分隔 */
	private static String join(List attachments) {
		StringBuilder ids = new StringBuilder();
		for (Iterator it = attachments.iterator(); it.hasNext();) {
			ids.append(ids.length() == 0 ? "" : ",").append(((Attachment) it.next()).resId);
		}
		return ids.toString();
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
