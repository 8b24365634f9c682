/*
 * Deletes one dynamic entry by numeric id with a GET. build sends the request and getRequestUrl
 * returns the same address with its parameters. The id is stored at construction and converted to
 * text when the parameters are assembled. onNoLogin sends the request anyway.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class DynamicDeleteRequest extends ApiRequest implements ApiRequest2 {

	private int dynamicId ;
	
	public DynamicDeleteRequest(int dynamicId){
		this.dynamicId = dynamicId ;
	}
	
    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://api.wallhub.example/dynamic/delete";
        RequestParams params = getBaseParams(true);
        params.put("id", String.valueOf(dynamicId));
        // restype is always the literal "11" here, whatever the id is.
        params.put("restype", "11");
        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    @Override
    public String getRequestUrl() {
        String url = "http://api.wallhub.example/dynamic/delete";
        RequestParams params = getBaseParams(true);
        params.put("id", String.valueOf(dynamicId));
        params.put("restype", "11");
        return combineUrl(url, params);
    }

}
