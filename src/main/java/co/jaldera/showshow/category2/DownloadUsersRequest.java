/*
 * Lists the users who downloaded one resource, twenty-four per page. The resource is named by its
 * id and the numeric typeId of a ResourceType, both sent as text next to pi and pagesize. build
 * posts them, getRequestUrl renders the same parameters as a URL, and onNoLogin re-sends.
 */
package co.jaldera.showshow.category2;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;

public final class DownloadUsersRequest extends ApiRequest implements ApiRequest2 {

	private final int    resType;
	private final long   resId;
	private final int 	 page;
	
	/**
	 * Unwraps the enum to its typeId here, e.g. Ringtone becomes restype 3; a null restype throws
	 * NullPointerException before any object is made.
	 */
	public static ApiRequest create(long resid , ResourceType restype , int page){
		return new DownloadUsersRequest(resid, restype.typeId ,page);
	}
	
	private DownloadUsersRequest(long resid , int restype, int page ){
		this.resId = resid;
		this.resType = restype;
		this.page = page;
	}
	
	@Override
	public final RequestHandle build(HttpCallback callback) {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", String.valueOf(24));
		// resid is a long, so ids beyond the int range are still sent in full.
		params.put("resid", String.valueOf(this.resId));
		params.put("restype", String.valueOf(this.resType));
		return HttpRequests.post("http://api.service.example/dynamic/downloadusers", params, generateResponseHandleWrapper(callback, this));
	}

	
	
	@Override
	public final String getRequestUrl() {
		RequestParams params = getBaseParams(false);
		params.put("pi", String.valueOf(this.page));
		params.put("pagesize", String.valueOf(24));
		params.put("resid", String.valueOf(this.resId));
		params.put("restype", String.valueOf(this.resType));
		return combineUrl("http://api.service.example/dynamic/downloadusers", params);
	}

	
	
	
	@Override
	public final void onNoLogin(HttpCallback handler) {
		build(handler);
	}

}
