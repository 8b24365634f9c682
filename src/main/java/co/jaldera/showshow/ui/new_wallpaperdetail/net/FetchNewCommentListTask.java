/*
 * Posts a request for one page of comments on a resource, sending its id, type, page size and page
 * index as parameters. The response goes to the caller's HttpCallback through
 * generateResponseHandleWrapper. build posts to a fixed URL rather than one from getRequestUrl.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.net;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.ApiRequest2;

public class FetchNewCommentListTask extends ApiRequest implements ApiRequest2 {
	
	private final long _id;
	private final String _type;
	private final int _page;
	private int pagesize = 5;
	
	public FetchNewCommentListTask(long id, String type, int page,int maxCount) {
		super();
		this._id = id;
		this._type = type;
		this._page = page;
		// Any negative maxCount (the store's default is -2) asks for 12 comments per page. Any
		// maxCount of zero or more asks for 5; the value itself is never sent.
		this.pagesize = maxCount<0?12:5;
	}

	@Override
	public String getRequestUrl() {
		return null;
	}
	
	@Override
	public RequestHandle build(HttpCallback callback) {
		final RequestParams params = getBaseParams(true);
		params.put("resid", _id+"");
		params.put("restype", _type);
		params.put("pagesize", pagesize+"");
		params.put("pi", _page+"");
		RequestHandle requestHandle = null;
		requestHandle = HttpRequests.post("http://api.comments.example/comment/list", params, generateResponseHandleWrapper(callback,this));
		return requestHandle;
	}

	@Override
	public void onNoLogin(HttpCallback callback) {
		// Without a login the same request is still sent, and the returned handle is discarded.
		build(callback);
	}
}
