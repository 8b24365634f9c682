/*
 * Deletes one of the user's wallpapers by id with a GET. The int id is turned into text in both
 * build and getRequestUrl, which assemble identical parameters. onNoLogin sends the request
 * anyway.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class WallpaperDeleteRequest extends ApiRequest implements ApiRequest2 {

    private final int wallpaperId;

    public WallpaperDeleteRequest(int wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    @Override
    public void onNoLogin(HttpCallback callback) {
        build(callback);
    }

    @Override
    public RequestHandle build(HttpCallback callback) {
        String url = "http://sns.wallhub.example/my/wallpaper/delete";
        // Passes true to getBaseParams like the other delete requests and adds only id. For
        // example, a wallpaperId of 42 is put as "42".
        RequestParams params = getBaseParams(true);
        params.put("id", String.valueOf(wallpaperId));

        return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
    }

    public String getRequestUrl() {
        String url = "http://sns.wallhub.example/my/wallpaper/delete";
        RequestParams params = getBaseParams(true);
        params.put("id", String.valueOf(wallpaperId));
        return combineUrl(url, params);
    }

}
