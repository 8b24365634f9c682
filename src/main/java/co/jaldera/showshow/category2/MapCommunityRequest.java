/*
 * Fetches one page of map community data with a GET built on getBaseParams(false). build sends it
 * and getRequestUrl returns the assembled address. The page index is final, so each page needs its
 * own instance.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class MapCommunityRequest extends ApiRequest implements ApiRequest2 {

    private final int pageIndex;

    /**
     * The argument is stored as pageIndex and sent as pi.
     */
    public MapCommunityRequest(int pageInex) {
        this.pageIndex = pageInex;
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/map-community";
        RequestParams params = getBaseParams(false);
        params.put("pi", String.valueOf(pageIndex));
        // cache is always sent as "1".
        params.put("cache", String.valueOf(1));
        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/map-community";
        RequestParams params = getBaseParams(false);
        params.put("pi", String.valueOf(pageIndex));
        params.put("cache", String.valueOf(1));
        return combineUrl(url, params);
    }

}
