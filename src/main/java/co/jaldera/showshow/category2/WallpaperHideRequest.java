/*
 * Hides one wallpaper for a user with a GET, sending the uuid and paperid given at construction.
 * build sends the request, and getRequestUrl returns the assembled address. onNoLogin sends the
 * request anyway.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class WallpaperHideRequest extends ApiRequest implements ApiRequest2 {

    /**
     * This uuid is an int supplied by the caller and is not read from LDUserInfo, unlike the
     * download and use requests.
     */
    private final int uuid;
    private final int paperId;

    public WallpaperHideRequest(int uuid,int paperId) {
        this.uuid = uuid;
        this.paperId = paperId;
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/my/wallpaper/hide";
        RequestParams params = getBaseParams(true);
        // Both ints are converted with String.valueOf; for example, a paperId of 7 is put as "7".
        params.put("uuid", String.valueOf(uuid));
        params.put("paperid", String.valueOf(paperId));

        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/my/wallpaper/hide";
        RequestParams params = getBaseParams(true);
        params.put("uuid", String.valueOf(uuid));
        params.put("paperid", String.valueOf(paperId));
        return combineUrl(url, params);
    }

}
