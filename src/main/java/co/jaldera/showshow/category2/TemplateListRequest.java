/*
 * Fetches one page of wallpaper templates from the api service, filtered by template type and
 * ordered by a sort code. The page size is fixed. build() is the only path that sends anything,
 * because getRequestUrl() returns null.
 */
package co.jaldera.showshow.category2;

import android.util.Log;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

/**
 * 壁纸模板列表
 */
public final class TemplateListRequest extends ApiRequest implements ApiRequest2 {
	private final int page;
	private final int sort;
	private final int tempType;

	public TemplateListRequest(int page, int sort, int temptype) {
		this.page = page;
		this.sort = sort;
		this.tempType = temptype;
	}

	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		// The page number goes out under the key p, while the comment requests in this package use
		// pi.
		params.put("p", String.valueOf(page));
		// Every call asks for 24 templates per page, whatever the constructor arguments are.
		params.put("pagesize", String.valueOf(24));

		if (sort != -1 && sort != -2) {
			params.put("temptype", tempType + "");
			params.put("sort", String.valueOf(sort));
		}else{
			params.put("temptype", tempType + "");
			params.put("sort", String.valueOf(sort));
		}
		Log.i("tester", "url-_temptype:"+params.toString());
		return HttpRequests.send("http://api.service.example/data/wallpaper/template/list.json", params, generateResponseHandleWrapper(callback, this));
	}

	@Override
	public final String getRequestUrl() {
		return null;
	}

	@Override
	public final void onNoLogin(HttpCallback callback) {
		build(callback);
	}
}
